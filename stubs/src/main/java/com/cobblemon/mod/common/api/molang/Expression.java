// Stand-in for the host: a Cobblemon (MoLang) expression, kept as the text it was read from.
package com.cobblemon.mod.common.api.molang;

public final class Expression {

    public final String originalString;

    public Expression(String originalString) {
        this.originalString = originalString;
    }
}
