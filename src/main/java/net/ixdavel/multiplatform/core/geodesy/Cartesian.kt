package net.ixdavel.multiplatform.core.geodesy

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * This class is intended to work with cartesian representations of some points on a map.
 * This can for example be the result of a Mercator projection on a tile.
 */
object Cartesian {
    /**
     * Return the length of the given vector.
     */
    fun norm(vector: DoubleArray): Double {
        // Euclidean length. An empty vector gives 0.0.
        var normSq = 0.0
        for (c in vector) normSq += c * c
        return sqrt(normSq)
    }

    /**
     * Multiply a vector with a scalar.
     */
    fun scale(scalar: Double, vector: DoubleArray): DoubleArray {
        val result = DoubleArray(vector.size)
        for (i in vector.indices) result[i] = vector[i] * scalar
        return result
    }

    /**
     * Add two vectors.
     */
    fun add(vectorA: DoubleArray, vectorB: DoubleArray): DoubleArray {
        // Both vectors must have the same size, otherwise this throws before allocating a result.
        if (vectorA.size != vectorB.size) throw RuntimeException("Points are of different dimensions. Addition can not be performed.")
        val result = DoubleArray(vectorA.size)
        for (i in vectorA.indices) result[i] = vectorA[i] + vectorB[i]
        return result
    }

    /**
     * Subtract vector b from vector a.
     */
    fun subtract(vectorA: DoubleArray, vectorB: DoubleArray): DoubleArray {
        if (vectorA.size != vectorB.size) throw RuntimeException("Points are of different dimensions. Subtraction can not be performed.")
        val result = DoubleArray(vectorA.size)
        for (i in vectorA.indices) result[i] = vectorA[i] - vectorB[i]
        return result
    }

    /**
     * Compute the dot product between two vectors.
     */
    fun dotProduct(vectorA: DoubleArray, vectorB: DoubleArray): Double {
        if (vectorA.size != vectorB.size) throw RuntimeException("Points are of different dimensions. Subtraction can not be performed.")
        var dotProduct = 0.0
        for (i in vectorA.indices) dotProduct += vectorA[i] * vectorB[i]
        return dotProduct
    }

    /**
     * Project a vectorA onto a vectorB.
     *
     * @return result = <b,a>/<b,b> * b
     */
    fun projectVectorOntoVector(vectorA: DoubleArray, vectorB: DoubleArray): DoubleArray {
        if (vectorA.size != vectorB.size) throw RuntimeException("Points are of different dimensions. Projection can not be performed.")
        // For a=(1,1) and b=(2,0): 2/4 * (2,0) = (1,0). A zero vectorB makes the divisor zero, and
        // every coordinate becomes NaN.
        return scale(
            dotProduct(vectorA, vectorB) / dotProduct(vectorB, vectorB),
            vectorB
        )
    }

    /**
     * Distance between two points
     */
    fun distancePointToPoint(pointA: DoubleArray, pointB: DoubleArray): Double {
        return norm(subtract(pointA, pointB))
    }

    /**
     * Project a vector c, given as a cartesian point, onto the line defined
     * through vector a and b.
     */
    fun projectPointOntoLine(
        point: DoubleArray,
        linePointA: DoubleArray,
        linePointB: DoubleArray
    ): DoubleArray {
        // Measured from linePointA along the direction to linePointB, so the result can lie
        // outside the segment.
        return add(
            linePointA,
            projectVectorOntoVector(
                subtract(point, linePointA),
                subtract(linePointB, linePointA)
            )
        )
    }

    /**
     * Compute the distance between point c to point d, the projection of point
     * c onto the line defined through vector a and b.
     */
    fun distanceFromPointToLine(
        point: DoubleArray,
        linePointA: DoubleArray,
        linePointB: DoubleArray
    ): Double {
        // Perpendicular distance to the infinite line. It can be smaller than the distance to the
        // segment between the two points.
        return norm(
            subtract(
                point,
                projectPointOntoLine(point, linePointA, linePointB)
            )
        )
    }

    /**
     * Project a vector c, given as a cartesian point, onto the line segment
     * defined through vector a and b.
     */
    fun projectPointOntoSegment(
        point: DoubleArray,
        linePointA: DoubleArray,
        linePointB: DoubleArray
    ): DoubleArray {
        val AtoPoint = subtract(point, linePointA)
        val AtoB = subtract(linePointB, linePointA)
        // Clamping to [0,1] keeps the result on the segment. For A=(0,0), B=(2,0) and point (3,1)
        // the raw factor is 6/4=1.5, clamped to 1, giving B=(2,0).
        val lengthSq = dotProduct(AtoB, AtoB)
        val scalar = if (lengthSq == 0.0) 0.0 else min(1.0, max(0.0, dotProduct(AtoPoint, AtoB) / lengthSq))
        return add(
            linePointA,
            scale(
                scalar,
                AtoB
            )
        )
    }

    /**
     * Compute the distance from point to the line segment defined through
     * vector a and b.
     */
    fun distanceFromPointToSegment(
        point: DoubleArray,
        linePointA: DoubleArray,
        linePointB: DoubleArray
    ): Double {
        return norm(
            subtract(
                point,
                projectPointOntoSegment(
                    point,
                    linePointA,
                    linePointB
                )
            )
        )
    }

    /**
     * Compute the intersection of the line through p0 and p1 with the line
     * through p2 and p3, or null if the lines are parallel.
     */
    fun intersection2d(
        p0: DoubleArray,
        p1: DoubleArray,
        p2: DoubleArray,
        p3: DoubleArray
    ): DoubleArray? {

        // Only indices 0 and 1 are read: extra coordinates are ignored, and shorter arrays throw.
        val x1 = p0[0]
        val x2 = p1[0]
        val x3 = p2[0]
        val x4 = p3[0]
        val y1 = p0[1]
        val y2 = p1[1]
        val y3 = p2[1]
        val y4 = p3[1]

        // Denominator; zero means the lines are parallel.
        val d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4)
        // Only an exact zero counts as parallel. Nearly parallel lines yield very large
        // coordinates instead of null.
        if (d == 0.0) {
            return null
        }

        // Calculate x and y.
        val x = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d
        val y = ((x1 * y2 - x2 * y1) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d
        return doubleArrayOf(x, y)
    }
}
