// Stand-in for the host: Cobblemon's dolphin ride settings.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RideSettings;

public class DolphinSettings extends RideSettings {}
