// Stand-in for the host: Cobblemon's vehicle ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class VehicleSettings extends RideSettings {}
