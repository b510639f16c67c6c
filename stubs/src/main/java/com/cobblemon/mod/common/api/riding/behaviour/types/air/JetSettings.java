// Stand-in for the host: Cobblemon's jet ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class JetSettings extends RideSettings {}
