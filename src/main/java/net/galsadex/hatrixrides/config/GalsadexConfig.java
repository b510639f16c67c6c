/*
 * Mutable holder of seven ride tuning numbers, written and read as JSON by GalsadexConfigManager
 * through Gson, which uses the field names as keys. Gson builds it through the no-argument
 * constructor, so any key missing from the file keeps the initializer value below.
 * RideDataPackService picks one speed and one stamina value by ride category and multiplies that
 * stamina value by globalStaminaMultiplier; with the defaults, a land ride gets 2.0 * 1.0 = 2.0.
 */
package net.galsadex.hatrixrides.config;

public class GalsadexConfig {

    /**
     * A speed value of exactly 1.0 makes the service leave the speed expressions untouched.
     */
    private double globalLandSpeedModifier = 1.0;
    private double globalWaterSpeedModifier = 1.0;
    private double globalAirSpeedModifier = 1.0;

    /**
     * With the global multiplier at 1.0, a fresh default config doubles every stamina expression.
     */
    private double globalLandStaminaMultiplier = 2.0;
    private double globalWaterStaminaMultiplier = 2.0;
    private double globalAirStaminaMultiplier = 2.0;

    /**
     * Scales all three per-category stamina multipliers instead of being applied on its own.
     */
    private double globalStaminaMultiplier = 1.0;

    // ── Getters ───────────────────────────────────────────────────────────────

    public double getGlobalLandSpeedModifier() { return globalLandSpeedModifier; }
    public double getGlobalWaterSpeedModifier() { return globalWaterSpeedModifier; }
    public double getGlobalAirSpeedModifier() { return globalAirSpeedModifier; }

    public double getGlobalLandStaminaMultiplier() { return globalLandStaminaMultiplier; }
    public double getGlobalWaterStaminaMultiplier() { return globalWaterStaminaMultiplier; }
    public double getGlobalAirStaminaMultiplier() { return globalAirStaminaMultiplier; }

    public double getGlobalStaminaMultiplier() { return globalStaminaMultiplier; }

    // ── Setters ───────────────────────────────────────────────────────────────

    public void setGlobalLandSpeedModifier(double v) { globalLandSpeedModifier = v; }
    public void setGlobalWaterSpeedModifier(double v) { globalWaterSpeedModifier = v; }
    public void setGlobalAirSpeedModifier(double v) { globalAirSpeedModifier = v; }

    public void setGlobalLandStaminaMultiplier(double v) { globalLandStaminaMultiplier = v; }
    public void setGlobalWaterStaminaMultiplier(double v) { globalWaterStaminaMultiplier = v; }
    public void setGlobalAirStaminaMultiplier(double v) { globalAirStaminaMultiplier = v; }

    public void setGlobalStaminaMultiplier(double v) { globalStaminaMultiplier = v; }

    // ── Copy helper ───────────────────────────────────────────────────────────

    /** Returns a shallow copy of this config. */
    public GalsadexConfig copy() {
        // Every field is a primitive double, so changing the copy never affects the original.
        GalsadexConfig c = new GalsadexConfig();
        c.globalLandSpeedModifier = this.globalLandSpeedModifier;
        c.globalWaterSpeedModifier = this.globalWaterSpeedModifier;
        c.globalAirSpeedModifier = this.globalAirSpeedModifier;
        c.globalLandStaminaMultiplier = this.globalLandStaminaMultiplier;
        c.globalWaterStaminaMultiplier = this.globalWaterStaminaMultiplier;
        c.globalAirStaminaMultiplier = this.globalAirStaminaMultiplier;
        c.globalStaminaMultiplier = this.globalStaminaMultiplier;
        return c;
    }

    @Override
    public String toString() {
        // This text appears in the manager's "Config loaded" log line.
        return "GalsadexConfig{"
                + "landSpeed=" + globalLandSpeedModifier
                + ", waterSpeed=" + globalWaterSpeedModifier
                + ", airSpeed=" + globalAirSpeedModifier
                + ", landStamina=" + globalLandStaminaMultiplier
                + ", waterStamina=" + globalWaterStaminaMultiplier
                + ", airStamina=" + globalAirStaminaMultiplier
                + ", globalStamina=" + globalStaminaMultiplier
                + '}';
    }
}
