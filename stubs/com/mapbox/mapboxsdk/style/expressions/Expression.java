/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): style expressions. An
 * expression is an operator with arguments; toString gives its JSON form of the style specification, and
 * evaluate works out the operators this project uses for one feature, so that filters and image names take
 * effect in the stand-in's feature queries. */
package com.mapbox.mapboxsdk.style.expressions;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Expression {
    private static final Gson GSON = new Gson();

    private final String operator;
    private final Expression[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    /* ---- factories ---- */

    public static Expression literal(Number number) {
        return new ExpressionLiteral(number);
    }

    public static Expression literal(String string) {
        return new ExpressionLiteral(string);
    }

    public static Expression literal(boolean bool) {
        return new ExpressionLiteral(bool);
    }

    public static Expression literal(Object object) {
        return object instanceof Expression ? (Expression) object : new ExpressionLiteral(object);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression has(String key) {
        return new Expression("has", literal(key));
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("==", left, right);
    }

    public static Expression eq(Expression left, String right) {
        return eq(left, literal(right));
    }

    public static Expression eq(Expression left, Number right) {
        return eq(left, literal(right));
    }

    public static Expression eq(Expression left, boolean right) {
        return eq(left, literal(right));
    }

    public static Expression neq(Expression left, Expression right) {
        return new Expression("!=", left, right);
    }

    public static Expression neq(Expression left, String right) {
        return neq(left, literal(right));
    }

    public static Expression neq(Expression left, Number right) {
        return neq(left, literal(right));
    }

    public static Expression neq(Expression left, boolean right) {
        return neq(left, literal(right));
    }

    public static Expression gt(Expression left, Expression right) {
        return new Expression(">", left, right);
    }

    public static Expression gt(Expression left, Number right) {
        return gt(left, literal(right));
    }

    public static Expression lte(Expression left, Expression right) {
        return new Expression("<=", left, right);
    }

    public static Expression lte(Expression left, Number right) {
        return lte(left, literal(right));
    }

    public static Expression all(Expression... input) {
        return new Expression("all", input);
    }

    public static Expression any(Expression... input) {
        return new Expression("any", input);
    }

    public static Expression number(Expression... input) {
        return new Expression("number", input);
    }

    public static Expression coalesce(Expression... input) {
        return new Expression("coalesce", input);
    }

    public static Expression switchCase(Expression... input) {
        return new Expression("case", input);
    }

    public static Expression image(Expression input) {
        return new Expression("image", input);
    }

    public static Expression color(int color) {
        return new Expression("rgba", literal(Color.red(color)), literal(Color.green(color)),
                literal(Color.blue(color)), literal(Color.alpha(color) / 255f));
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Interpolator exponential(Number base) {
        return new Interpolator("exponential", literal(base));
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        return new Expression("interpolate", join(new Expression[]{interpolation, number}, stops));
    }

    public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
        return new Expression("step", join(new Expression[]{input, defaultOutput}, stops));
    }

    /**
     * Reads the JSON form back, as toString writes it.
     */
    public static Expression fromRaw(String raw) {
        return fromJson(JsonParser.parseString(raw));
    }

    private static Expression fromJson(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            if (array.size() > 0 && array.get(0).isJsonPrimitive() && array.get(0).getAsJsonPrimitive().isString()) {
                String operator = array.get(0).getAsString();
                if (operator.equals("literal") && array.size() == 2) {
                    return new ExpressionLiteral(toValue(array.get(1)));
                }
                Expression[] arguments = new Expression[array.size() - 1];
                for (int i = 1; i < array.size(); i++) {
                    arguments[i - 1] = fromJson(array.get(i));
                }
                return new Expression(operator, arguments);
            }
        }
        return new ExpressionLiteral(toValue(element));
    }

    private static Expression[] join(Expression[] head, Stop[] stops) {
        List<Expression> all = new ArrayList<>(Arrays.asList(head));
        for (Stop stop : stops) {
            all.add(literal(stop.input));
            all.add(literal(stop.output));
        }
        return all.toArray(new Expression[0]);
    }

    /* ---- reading ---- */

    public String getOperator() {
        return operator;
    }

    public Object[] toArray() {
        List<Object> array = new ArrayList<>();
        array.add(operator);
        for (Expression argument : arguments) {
            array.add(argument instanceof ExpressionLiteral ? ((ExpressionLiteral) argument).toValue() : argument.toArray());
        }
        return array.toArray();
    }

    @Override
    public String toString() {
        return GSON.toJson(toArray());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * The value of this expression for one feature at a zoom level. Operators this stand-in does not
     * work out give null.
     */
    public Object evaluate(Feature feature, double zoom) {
        Expression[] a = arguments;
        switch (operator) {
            case "get": {
                Object key = a[0].evaluate(feature, zoom);
                return key == null || feature == null || !feature.hasProperty(key.toString())
                        ? null : toValue(feature.getProperty(key.toString()));
            }
            case "has": {
                Object key = a[0].evaluate(feature, zoom);
                return key != null && feature != null && feature.hasProperty(key.toString());
            }
            case "zoom":
                return zoom;
            case "==":
                return valueEquals(a[0].evaluate(feature, zoom), a[1].evaluate(feature, zoom));
            case "!=":
                return !valueEquals(a[0].evaluate(feature, zoom), a[1].evaluate(feature, zoom));
            case ">":
            case ">=":
            case "<":
            case "<=": {
                Integer order = compare(a[0].evaluate(feature, zoom), a[1].evaluate(feature, zoom));
                if (order == null) return false;
                switch (operator) {
                    case ">": return order > 0;
                    case ">=": return order >= 0;
                    case "<": return order < 0;
                    default: return order <= 0;
                }
            }
            case "all":
                for (Expression e : a) {
                    if (!Boolean.TRUE.equals(e.evaluate(feature, zoom))) return false;
                }
                return true;
            case "any":
                for (Expression e : a) {
                    if (Boolean.TRUE.equals(e.evaluate(feature, zoom))) return true;
                }
                return false;
            case "!":
                return !Boolean.TRUE.equals(a[0].evaluate(feature, zoom));
            // Here "number" and "string" just return the first argument that is not null, without
            // checking its type. The style specification instead asserts the type and fails when
            // no argument has it.
            case "coalesce":
            case "number":
            case "string":
                for (Expression e : a) {
                    Object value = e.evaluate(feature, zoom);
                    if (value != null) return value;
                }
                return null;
            case "case":
                for (int i = 0; i + 1 < a.length; i += 2) {
                    if (Boolean.TRUE.equals(a[i].evaluate(feature, zoom))) return a[i + 1].evaluate(feature, zoom);
                }
                return a.length % 2 == 1 ? a[a.length - 1].evaluate(feature, zoom) : null;
            case "image":
                return a[0].evaluate(feature, zoom);
            case "step": {
                Object input = a[0].evaluate(feature, zoom);
                Object result = a[1].evaluate(feature, zoom);
                for (int i = 2; i + 1 < a.length; i += 2) {
                    Integer order = compare(input, a[i].evaluate(feature, zoom));
                    if (order != null && order >= 0) result = a[i + 1].evaluate(feature, zoom);
                }
                return result;
            }
            default:
                return null;
        }
    }

    private static boolean valueEquals(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return ((Number) left).doubleValue() == ((Number) right).doubleValue();
        }
        return Objects.equals(left, right);
    }

    private static Integer compare(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        if (left instanceof String && right instanceof String) {
            return ((String) left).compareTo((String) right);
        }
        return null;
    }

    static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return primitive.getAsDouble();
            return primitive.getAsString();
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) list.add(toValue(item));
            return list;
        }
        return element.toString();
    }

    /* ---- nested types ---- */

    public static class ExpressionLiteral extends Expression {
        protected final Object literal;

        public ExpressionLiteral(Object literal) {
            super("literal");
            this.literal = literal;
        }

        Object toValue() {
            if (literal instanceof Object[] || literal instanceof float[] || literal instanceof double[]) {
                return new Object[]{"literal", literal};
            }
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[]{"literal", literal};
        }

        @Override
        public String toString() {
            return GSON.toJson(toValue());
        }

        /**
         * Widening Float, Integer and Long to double lets a literal match the Double values that
         * get reads from feature JSON. The SDK's literal has no such method.
         */
        @Override
        public Object evaluate(Feature feature, double zoom) {
            return literal instanceof Float || literal instanceof Integer || literal instanceof Long
                    ? ((Number) literal).doubleValue() : literal;
        }
    }

    public static class Interpolator extends Expression {
        Interpolator(String operator, Expression... arguments) {
            super(operator, arguments);
        }
    }

    public static class Stop {
        private final Object input;
        private final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}
