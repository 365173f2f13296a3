package com.talrilin;

import java.util.Map;

/**
 * API pública de TalriLin para otros mods.
 */
public final class TalriLinAPI {

    /**
     * Static entry points only, so the class is never instantiated.
     */
    private TalriLinAPI() { }

    /**
     * Dispara un evento custom con un id libre y sus datos.
     *
     *   TalriLinAPI.fire("jefe_spawn", Map.of("jefe", "Wither", "x", "100"));
     */
    public static void fire(String eventId, Map<String, String> data) {
        TalriLinConfig.dispatch(eventId, data);
    }

    /** Atajo con una sola variable extra. */
    public static void fire(String eventId, String key, String value) {
        // Map.of rejects a null key or value, so both must be non-null.
        fire(eventId, Map.of(key, value));
    }
}
