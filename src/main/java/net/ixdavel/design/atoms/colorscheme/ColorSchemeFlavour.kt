/*
 * Plain two-value enum with no properties or methods; declaration order makes NAVIGATION ordinal 0
 * and COURIER ordinal 1.
 */
package net.ixdavel.design.atoms.colorscheme

enum class ColorSchemeFlavour {
    NAVIGATION,
    COURIER
}
