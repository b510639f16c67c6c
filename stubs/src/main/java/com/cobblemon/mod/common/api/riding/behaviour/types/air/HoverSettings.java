// Stand-in for the host: Cobblemon's hover ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class HoverSettings extends RideSettings {}
