// Stand-in for the host: Cobblemon's submarine ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class SubmarineSettings extends RideSettings {}
