// Stand-in for the host: Cobblemon's glider ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

import com.cobblemon.mod.common.api.molang.Expression;
import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class GliderSettings extends RideSettings {
    public Expression glideSpeedExpr = new Expression("0.5");
}
