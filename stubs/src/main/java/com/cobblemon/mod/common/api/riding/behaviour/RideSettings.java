// Stand-in for the host: the expression fields that every Cobblemon ride type's settings hold.
package com.cobblemon.mod.common.api.riding.behaviour;

import com.cobblemon.mod.common.api.molang.Expression;

public abstract class RideSettings {

    public Expression speedExpr = new Expression("1.0");
    public Expression accelerationExpr = new Expression("0.1");
    public Expression staminaExpr = new Expression("1.0");
    public Expression infiniteStamina = new Expression("false");
}
