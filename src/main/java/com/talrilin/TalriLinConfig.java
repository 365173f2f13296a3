package com.talrilin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Dead-simple "if this -> then that" engine. The user defines triggers in
 * config/talrilin/triggers.json, each with an event, an optional condition,
 * a message template and a webhook target.
 *
 * Example file:
 * <pre>
 * {
 *   "debug": false,
 *   "triggers": [
 *     { "event": "player_death", "url": "https://discord.com/api/webhooks/...",
 *       "message": "💀 {player} murió en {world} en {coords}", "cooldown": 5 },
 *     { "event": "player_dimension", "url": "https://discord.com/api/webhooks/...",
 *       "message": "🌍 {player} entró en {to}", "if": "to == minecraft:the_nether" },
 *     { "event": "boss_death", "url": "https://discord.com/api/webhooks/...",
 *       "message": "👑 ¡{boss} derrotado!", "format": "embed",
 *       "title": "Boss derrotado", "color": 16705372,
 *       "username": "TalriLin", "avatar_url": "https://.../logo.png" }
 *   ]
 * }
 * </pre>
 *
 * Conditions ("if"): "<key> <op> <value>" where key is any value of the event
 * data and op is one of {==, !=, contains, >, <, >=, <=}; >, <, >= and <= compare numbers.
 * Placeholders in "message": {key} for any value of the event data, plus {time}.
 *
 * Enable/disable a trigger without deleting it via "enabled": false.
 * Changes to triggers.json are picked up automatically by the auto-reload thread.
 */
public class TalriLinConfig {

    /** Built-in event names. Anything else is treated as a class-based event. */
    public static final Set<String> NATIVE_EVENTS = Set.of(
            "player_join", "player_leave", "player_death", "advancement_earned", "command_executed",
            "block_break", "block_place", "chat", "boss_death", "player_dimension", "player_level",
            "mob_kill", "player_pickup", "player_respawn", "server_start", "server_stop");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    public static boolean debug = false;

    /** Read from "filter_recipes" in triggers.json; true by default. */
    public static boolean filterRecipes = true;

    /** True if any enabled trigger uses a non-native (class-based) event. */
    public static boolean hasClassEvents = false;

    /** Every event class observed at runtime, so you can discover which ones to trigger on. */
    public static final Set<String> seenClasses = ConcurrentHashMap.newKeySet();

    /**
     * One entry of triggers.json. Gson fills it through the implicit no-arg constructor, so an
     * omitted "enabled" stays true. Field names are the JSON keys, except ifCond, which maps to
     * "if" because that is a Java keyword.
     */
    public static class Trigger {
        public String event;
        public String url;
        public String message;
        public String title;                           // embed title
        public boolean enabled = true;
        public Integer cooldown;                       // minimum seconds between sends
        @SerializedName("if") public String ifCond;    // optional condition
        public String format;                          // "discord" (default) or "embed"
        public Integer color;                          // embed color
        public String username;                        // sender display name
        public String avatar_url;                      // sender avatar (image URL)

        /**
         * Transient, so it is never written by save(). Every load() builds fresh Trigger objects,
         * so cooldowns restart at zero after any reload, including the auto-reload.
         */
        transient long lastSent = 0;
    }

    /**
     * filter_recipes is a Boolean rather than a boolean so a missing key (null) can be told apart
     * from an explicit false.
     */
    private static class TriggersFile {
        boolean debug = false;
        Boolean filter_recipes;            // omit -> keeps the current value
        List<Trigger> triggers = new ArrayList<>();
    }

    /**
     * Holds only enabled triggers with a non-blank url, grouped by event. load() swaps in a whole
     * new map, so dispatch never sees a half-built one.
     */
    private static Map<String, List<Trigger>> index = new HashMap<>();
    /**
     * Unlike index, this keeps every trigger, disabled ones included. The in-game editors change
     * and save this object, so nothing is dropped from the file.
     */
    private static TriggersFile raw;   // last file we read/wrote, kept so we can edit & save it

    public static Path dir() {
        return FMLPaths.CONFIGDIR.get().resolve("talrilin");
    }

    public static Path file() {
        return dir().resolve("triggers.json");
    }

    /** Total number of enabled triggers that have a url. */
    public static int count() {
        // Counts only the index, so disabled or url-less triggers in the file are not included.
        int n = 0;
        for (List<Trigger> l : index.values()) n += l.size();
        return n;
    }

    /** Returns false when triggers.json could not be read; the triggers loaded before stay. */
    public static boolean load() {
        try {
            // Create the config files on first launch.
            // triggers.json is the only file the mod reads and activates. The example
            // is generated separately and never read by the engine.
            Path f = file();
            if (!Files.exists(f)) {
                Files.createDirectories(dir());
                TriggersFile def = new TriggersFile();
                def.triggers = defaults();
                Files.writeString(f, GSON.toJson(def));
                writeExample();
                TalriLin.LOGGER.info("[TalriLin] triggers.json creado en {}", f);
            }

            // If reading or parsing throws, the catch below leaves index and the flags exactly as
            // they were, and clears raw so the in-game editors don't write over a file they could
            // not read. If the file parses to null (for example an empty file), the index is
            // cleared and raw keeps its old value.
            TriggersFile parsed = GSON.fromJson(Files.readString(f), TriggersFile.class);
            Map<String, List<Trigger>> idx = new HashMap<>();
            boolean classEv = false;
            if (parsed != null) {
                raw = parsed;
                // debug is always overwritten; an omitted key gives false through the field
                // initializer. filter_recipes only changes when present.
                debug = parsed.debug;
                if (parsed.filter_recipes != null) filterRecipes = parsed.filter_recipes;
                if (parsed.triggers != null) {
                    for (Trigger t : parsed.triggers) {
                        // Skipped entries stay in raw and in the file; they just never fire.
                        if (t == null || !t.enabled || t.event == null || t.url == null || t.url.isBlank()) continue;
                        idx.computeIfAbsent(t.event, k -> new ArrayList<>()).add(t);
                        if (!NATIVE_EVENTS.contains(t.event)) classEv = true;
                    }
                }
            }
            index = idx;
            hasClassEvents = classEv;
            return true;
        } catch (Exception e) {
            raw = null;
            TalriLin.LOGGER.error("[TalriLin] Error cargando triggers.json: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Fire every enabled trigger matching {@code event} whose condition holds.
     * Placeholders are replaced from {@code data}; {time} is always available.
     * Each matching trigger may carry its own format.
     */
    public static void dispatch(String event, Map<String, String> data) {
        List<Trigger> list = index.get(event);
        if (list == null) return;

        // Copy so the caller's map is not changed. putIfAbsent lets an event's own "time" value
        // win over the clock.
        Map<String, String> d = new HashMap<>(data);
        d.putIfAbsent("time", LocalTime.now().format(TIME));

        for (Trigger t : list) {
            // The condition is checked before the cooldown, so events that fail the condition
            // never start or reset a cooldown.
            if (!matches(t.ifCond, d)) continue;
            if (t.cooldown != null && t.cooldown > 0) {
                long now = System.currentTimeMillis();
                // With cooldown 5 the gap must be at least 5000 ms. lastSent starts at 0, so the
                // first match always sends. The timestamp is only updated when a send goes ahead.
                if (now - t.lastSent < t.cooldown * 1000L) continue;
                t.lastSent = now;
            }
            // With no message template, the event name itself is sent.
            String msg = t.message == null ? event : t.message;
            // Placeholders with no matching data key are left as literal text, e.g. "{coords}" on
            // an event that doesn't provide it.
            for (Map.Entry<String, String> e : d.entrySet()) {
                msg = msg.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
            }
            WebhookSender.send(t.url, msg, t.format,
                    t.color == null ? 0 : t.color, t.username, t.avatar_url, t.title);
        }
    }

    private static boolean matches(String cond, Map<String, String> data) {
        if (cond == null || cond.isBlank()) return true;
        // parse "key op value" — two-character operators before single-character ones
        String[] ops = {"!=", ">=", "<=", "==", "contains", ">", "<"};
        for (String op : ops) {
            int idx = cond.indexOf(op);
            if (idx < 0) continue;
            String key = cond.substring(0, idx).trim();
            String val = cond.substring(idx + op.length()).trim();
            String actual = data.get(key);
            // A key missing from the event data makes the condition false, whatever the operator.
            if (actual == null) return false;
            switch (op) {
                case "contains": return actual.contains(val);
                case "==":       return actual.equals(val);
                case "!=":       return !actual.equals(val);
                default:
                    // Ordering operators compare as doubles. For example "level >= 10" with level
                    // "12" gives 12.0 >= 10.0, true. A non-numeric side makes the condition false.
                    try {
                        double a = Double.parseDouble(actual);
                        double b = Double.parseDouble(val);
                        return switch (op) {
                            case ">" -> a > b;  case "<" -> a < b;
                            case ">=" -> a >= b; default -> a <= b;
                        };
                    } catch (NumberFormatException nfe) { return false; }
            }
        }
        // A non-blank condition with no recognised operator lets the trigger fire.
        return true; // no operator -> always true
    }

    public static void testAll() {
        int sent = 0;
        for (List<Trigger> list : index.values()) {
            for (Trigger t : list) {
                // Goes to every indexed trigger, ignoring conditions and cooldowns, without
                // touching lastSent, and with no title.
                WebhookSender.send(t.url, "🧪 TalriLin test: " + t.event, t.format,
                        t.color == null ? 0 : t.color, t.username, t.avatar_url, null);
                sent++;
            }
        }
        TalriLin.LOGGER.info("[TalriLin] Test enviado a {} webhooks", sent);
    }

    // ===== In-game editing =====

    /** Replace the url on EVERY trigger and reload. */
    public static int setUrl(String url) {
        // Reads the file again when the last load could not read it. If it still can't be
        // parsed, raw stays null and nothing is written.
        if (raw == null) load();
        int n = 0;
        if (raw != null && raw.triggers != null) {
            // Disabled triggers get the new url too, since this walks raw rather than the index.
            for (Trigger t : raw.triggers) if (t != null) { t.url = url; n++; }
            save();
        }
        return n;
    }

    /**
     * Append a new enabled trigger with sensible defaults (a non-blank message is kept), then
     * reload. Returns false, writing nothing, when triggers.json could not be read.
     */
    public static boolean addTrigger(String event, String message) {
        // A file that could not be read is left as it is, so none of its triggers are lost. An
        // empty one starts from an empty file object holding only the new trigger.
        if (raw == null && !load()) return false;
        if (raw == null) raw = new TriggersFile();
        if (raw.triggers == null) raw.triggers = new ArrayList<>();
        Trigger t = new Trigger();
        t.event = event;
        // Reuses the first non-blank url in the file, even from a disabled trigger, or the
        // placeholder webhook if there is none.
        t.url = firstUrl();
        t.message = (message != null && !message.isBlank()) ? message : defaultMessage(event);
        t.title = defaultTitle(event);
        t.format = "embed";
        t.color = defaultColor(event);
        t.username = "TalriLin";
        raw.triggers.add(t);
        save();
        return true;
    }

    /** Remove every trigger matching the event, then reload. Returns how many were removed. */
    public static int removeTrigger(String event) {
        if (raw == null) load();
        int n = 0;
        if (raw != null && raw.triggers != null) {
            for (Trigger t : raw.triggers) if (t != null && event.equals(t.event)) n++;
            if (n > 0) raw.triggers.removeIf(t -> t != null && event.equals(t.event));
            // Saves even when nothing matched, which also reloads the file.
            save();
        }
        return n;
    }

    /** Enable/disable (don't delete) every trigger matching the event, then reload. */
    public static int setEnabled(String event, boolean enabled) {
        if (raw == null) load();
        int n = 0;
        if (raw != null && raw.triggers != null) {
            for (Trigger t : raw.triggers) {
                if (t != null && event.equals(t.event)) { t.enabled = enabled; n++; }
            }
            save();
        }
        return n;
    }

    /** First trigger url in the current file (used as the default for new triggers). */
    private static String firstUrl() {
        if (raw != null && raw.triggers != null) {
            for (Trigger t : raw.triggers) {
                if (t != null && t.url != null && !t.url.isBlank()) return t.url;
            }
        }
        // Kept identical to the placeholder in defaults().
        return "https://discord.com/api/webhooks/PON_AQUI_TU_WEBHOOK";
    }

    /** Write raw back to triggers.json and reload the in-memory index. */
    private static void save() {
        try {
            Files.createDirectories(dir());
            Files.writeString(file(), GSON.toJson(raw));
            // Rewriting the file also changes its modified time, so the auto-reload thread will
            // load it once more within about 3 s.
            load();
        } catch (Exception e) {
            TalriLin.LOGGER.error("[TalriLin] No se pudo guardar triggers.json: {}", e.getMessage());
        }
    }

    // --- Per-event defaults used by addTrigger ---

    private static String defaultMessage(String event) {
        // Depends on the "lang:" entry of options.txt; "es_es" or "es_mx" give Spanish, anything
        // else English.
        boolean es = detectLanguage().startsWith("es");
        return switch (event) {
            case "player_join" -> es ? "🔵 {player} se ha unido al servidor" : "🔵 {player} joined the server";
            case "player_leave" -> es ? "🔴 {player} se ha desconectado" : "🔴 {player} disconnected";
            case "player_death" -> es ? "💀 {player} murió: {reason}" : "💀 {player} died: {reason}";
            case "advancement_earned" -> es ? "🏆 {player} consiguió el logro {advancement}" : "🏆 {player} earned {advancement}";
            case "command_executed" -> es ? "⌨️ {player} ejecutó: {command}" : "⌨️ {player} ran: {command}";
            // Same text in both languages, so no es branch.
            case "chat" -> "💬 {player}: {message}";
            case "block_break" -> es ? "⛏️ {player} rompió {block}" : "⛏️ {player} broke {block}";
            case "block_place" -> es ? "🧱 {player} colocó {block}" : "🧱 {player} placed {block}";
            case "boss_death" -> es ? "👑 ¡{boss} derrotado!" : "👑 {boss} defeated!";
            case "player_dimension" -> es ? "🌍 {player} viajó a {to}" : "🌍 {player} went to {to}";
            case "player_level" -> es ? "⭐ {player} subió a nivel {level}" : "⭐ {player} reached level {level}";
            case "mob_kill" -> es ? "⚔️ {player} mató a {mob}" : "⚔️ {player} killed {mob}";
            case "player_pickup" -> es ? "🎒 {player} recogió {item}" : "🎒 {player} picked up {item}";
            case "player_respawn" -> es ? "✨ {player} reapareció" : "✨ {player} respawned";
            case "server_start" -> es ? "🟢 Servidor iniciado" : "🟢 Server started";
            case "server_stop" -> es ? "🔴 Servidor detenido" : "🔴 Server stopped";
            // Unknown (class-based) events get a generic line with an {event} placeholder.
            default -> "🔔 " + event + ": {event}";
        };
    }

    /** Default embed title (used when a trigger is added via addTrigger). */
    private static String defaultTitle(String event) {
        boolean es = detectLanguage().startsWith("es");
        return switch (event) {
            case "player_join" -> es ? "Jugador conectado" : "Player joined";
            case "player_leave" -> es ? "Jugador desconectado" : "Player left";
            case "player_death" -> es ? "Muerte" : "Death";
            case "advancement_earned" -> es ? "Logro conseguido" : "Advancement earned";
            case "command_executed" -> es ? "Comando ejecutado" : "Command executed";
            case "chat" -> "Chat";
            case "block_break" -> es ? "Bloque roto" : "Block broken";
            case "block_place" -> es ? "Bloque colocado" : "Block placed";
            case "boss_death" -> es ? "Boss derrotado" : "Boss defeated";
            case "player_dimension" -> es ? "Cambio de dimensión" : "Dimension change";
            case "player_level" -> es ? "Subida de nivel" : "Level up";
            case "mob_kill" -> es ? "Mob eliminado" : "Mob killed";
            case "player_pickup" -> es ? "Objeto recogido" : "Item picked up";
            case "player_respawn" -> es ? "Reaparición" : "Respawn";
            case "server_start" -> es ? "Servidor iniciado" : "Server started";
            case "server_stop" -> es ? "Servidor detenido" : "Server stopped";
            default -> event;
        };
    }

    private static int defaultColor(String event) {
        // Embed colors are 0xRRGGBB ints; 0x57F287 is 5763719, the value used in the example file.
        // 0 is used for unknown events, the same value dispatch sends when a trigger has no color.
        return switch (event) {
            case "player_join" -> 0x57F287;          // green
            case "player_death", "player_leave", "server_stop" -> 0xED4245; // red
            case "advancement_earned", "player_level", "boss_death" -> 0xFEE75C; // gold
            case "command_executed", "chat" -> 0x5865F2;   // blue
            case "block_break" -> 0x95A5A6;          // grey
            case "block_place" -> 0x9B59B6;          // purple
            case "player_dimension" -> 0x3498DB;     // blue
            case "mob_kill" -> 0xE67E22;             // orange
            case "player_pickup" -> 0xFFFF00;        // yellow
            case "player_respawn", "server_start" -> 0x2ECC71; // light green
            default -> 0;
        };
    }

    /** Human-readable list of current triggers, one line each. */
    public static List<String> listTriggers() {
        // Sorted by event name. Within one event, triggers keep their file order.
        List<String> keys = new ArrayList<>(index.keySet());
        Collections.sort(keys);
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            for (Trigger t : index.get(k)) {
                String f = (t.format == null || t.format.isBlank()) ? "discord" : t.format;
                String cd = (t.cooldown != null && t.cooldown > 0) ? " · cooldown " + t.cooldown + "s" : "";
                out.add(k + " · " + f + cd);
            }
        }
        return out;
    }

    /**
     * Watches triggers.json in a daemon thread: whenever its modified time changes
     * on disk, reloads it automatically — no /reload needed when editing.
     * Cheap (polls the modified time every 3 s) and only fires on change.
     */
    public static void startAutoReload() {
        Thread t = new Thread(() -> {
            // 0 means "not yet observed". The first pass only records the modified time, so
            // startup does not cause a reload.
            long last = 0;
            while (true) {
                try {
                    Thread.sleep(3000);
                    Path f = file();                 // watch triggers.json
                    // A deleted file keeps the last time. If it is recreated with a different
                    // time, it is reloaded.
                    if (!Files.exists(f)) continue;

                    long m = Files.getLastModifiedTime(f).toMillis();
                    if (last != 0 && m != last) {
                        TalriLinConfig.load();
                        TalriLin.LOGGER.info("[TalriLin] triggers.json cambiado, recargado automáticamente ({} triggers)", TalriLinConfig.count());
                    }
                    last = m;
                } catch (InterruptedException e) {
                    // Interrupting the thread is the only way this loop ends. Any other error is
                    // ignored and polling continues.
                    return;
                } catch (Exception ignored) { }
            }
        }, "TalriLin-auto-reload");
        // Daemon, so this endless loop does not keep the JVM alive at shutdown.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Persist every observed event class name to config/talrilin/detected_events.txt,
     * so you can discover which class names exist and use them as events in triggers.json.
     */
    public static void saveDetected() {
        if (seenClasses.isEmpty()) return;
        try {
            Files.createDirectories(dir());
            StringBuilder sb = new StringBuilder("TalriLin detected " + seenClasses.size() + " event classes:\n");
            // The TreeSet copy gives a sorted snapshot of the concurrent set for writing.
            new TreeSet<>(seenClasses).forEach(c -> sb.append(c).append('\n'));
            Files.writeString(dir().resolve("detected_events.txt"), sb.toString());
            TalriLin.LOGGER.info("[TalriLin] {} eventos detectados -> config/talrilin/detected_events.txt", seenClasses.size());
        } catch (Exception e) {
            TalriLin.LOGGER.warn("[TalriLin] No se pudo guardar detected_events.txt: {}", e.getMessage());
        }
    }

    // --- Reference template (NEVER read by the mod) ---
    private static final String EXAMPLE = """
            {
              "_nota": "Archivo SOLO de referencia. Copia bloques de 'triggers' a triggers.json. El mod ignora este archivo.",
              "debug": false,
              "filter_recipes": true,
              "triggers": [
                { "event": "player_join", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "🔵 {player} entró", "format": "embed", "title": "Jugador conectado", "color": 5763719 },
                { "event": "player_death", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "💀 {player} murió en {world} ({coords})", "cooldown": 10 },
                { "event": "player_dimension", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "🌍 {player} entró en {to}", "if": "to == minecraft:the_nether" },
                { "event": "player_level", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "⭐ {player} llegó al nivel {level}", "if": "level >= 10" },
                { "event": "block_break", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "⛏️ {player} rompió {block}", "if": "block contains diamond", "cooldown": 30 },
                { "event": "boss_death", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "👑 ¡{boss} derrotado!", "format": "embed", "title": "Boss derrotado", "color": 16705372, "username": "TalriLin", "avatar_url": "https://i.imgur.com/ejemplo.png" },
                { "event": "chat", "url": "https://discord.com/api/webhooks/TU_WEBHOOK", "message": "💬 {player}: {message}" }
              ]
            }
            """;

    /** Write the reference example next to the real triggers.json (never loaded). */
    private static void writeExample() {
        try {
            // Written only on the first launch, together with triggers.json; load() never reads
            // it.
            Files.writeString(dir().resolve("triggers.example.json"), EXAMPLE);
        } catch (Exception e) {
            TalriLin.LOGGER.warn("[TalriLin] No se pudo escribir triggers.example.json: {}", e.getMessage());
        }
    }

    /** Defaults written on first run — the basics, ready once the url is set. */
    private static List<Trigger> defaults() {
        List<Trigger> list = new ArrayList<>();
        String u = "https://discord.com/api/webhooks/PON_AQUI_TU_WEBHOOK";
        // These texts and colors match defaultMessage, defaultTitle and defaultColor; keep them in
        // sync when changing either side.
        boolean es = detectLanguage().startsWith("es");
        list.add(t("player_join",   u, es ? "🔵 {player} se ha unido al servidor" : "🔵 {player} joined the server", es ? "Jugador conectado" : "Player joined", 0x57F287));
        list.add(t("player_leave",  u, es ? "🔴 {player} se ha desconectado" : "🔴 {player} disconnected", es ? "Jugador desconectado" : "Player left", 0xED4245));
        list.add(t("player_death",  u, es ? "💀 {player} murió: {reason}" : "💀 {player} died: {reason}", es ? "Muerte" : "Death", 0xED4245));
        list.add(t("advancement_earned", u, es ? "🏆 {player} consiguió el logro {advancement}" : "🏆 {player} earned {advancement}", es ? "Logro conseguido" : "Advancement earned", 0xFEE75C));
        list.add(t("command_executed", u, es ? "⌨️ {player} ejecutó: {command}" : "⌨️ {player} ran: {command}", es ? "Comando ejecutado" : "Command executed", 0x5865F2));
        list.add(t("boss_death",    u, es ? "👑 ¡{boss} derrotado!" : "👑 {boss} defeated!", es ? "Boss derrotado" : "Boss defeated", 0xFEE75C));
        return list;
    }

    private static String detectLanguage() {
        try {
            Path opts = FMLPaths.GAMEDIR.get().resolve("options.txt");
            if (Files.exists(opts)) {
                for (String line : Files.readAllLines(opts)) {
                    // substring(5) drops "lang:", e.g. "lang:es_es" gives "es_es".
                    if (line.startsWith("lang:")) return line.substring(5).trim();
                }
            }
        } catch (Exception ignored) { }
        // Also used when options.txt is missing or unreadable.
        return "en_us";
    }

    private static Trigger t(String event, String url, String message, String title, int color) {
        Trigger t = new Trigger();
        t.event = event;
        t.url = url;
        t.message = message;
        t.format = "embed";
        t.title = title;
        t.color = color;
        t.username = "TalriLin";
        return t;
    }
}
