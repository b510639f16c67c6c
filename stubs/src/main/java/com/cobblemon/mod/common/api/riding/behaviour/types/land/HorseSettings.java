// Stand-in for the host: Cobblemon's horse ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class HorseSettings extends RideSettings {}
