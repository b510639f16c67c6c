// Stand-in for the host: Cobblemon's minekart ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class MinekartSettings extends RideSettings {}
