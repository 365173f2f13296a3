/*
 * Drives the TalriLin mod end to end: startServer makes a temporary game folder, builds the mod
 * once, registers its commands on a shared dispatcher and starts a local HTTP server that queues
 * every webhook as its path, a space and its body. Every test but the first-start one first
 * rewrites triggers.json through config, which appends a final mark trigger and empties the queue.
 * Each test then posts Forge events, runs talrilin commands or calls TalriLinAPI.fire. It takes
 * webhooks off the queue in arrival order with next, body or content, and assertMarkIsNext shows
 * that nothing else was sent before the mark.
 */
package com.talrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent.AdvancementProgressEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod joined as the host joins it: one game folder, one TalriLin, webhooks to our own server. */
class TalriLinTest {
    /**
     * Every webhook the local server receives, as its path, a space and its body; the server
     * thread adds to it, next takes from it with a 5-second wait, and config empties it.
     */
    static final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * Filled by the RegisterCommandsEvent posted in startServer; run parses every command against
     * it, so all tests share one talrilin tree.
     */
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Base address with the port the system picked; t adds /hook, and tests use /fail, /off or
     * /new so webhooks can be told apart by path.
     */
    static String url;
    /**
     * triggers.json as the mod wrote it on first start, read before any config call overwrites the
     * file.
     */
    static String firstTriggers;

    @BeforeAll
    static void startServer() throws Exception {
        // options.txt with lang:es_es is written before TalriLin is built; the first-start test
        // expects the default messages in Spanish.
        Path game = Files.createTempDirectory("talrilin");
        Files.writeString(game.resolve("options.txt"), "lang:es_es\n");
        FMLPaths.setGameDir(game);
        // Port 0 lets the system choose a free port, which is read back for url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            received.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // /fail answers 500 so a failing webhook can be tested, and every other path answers
            // 204; -1 sends no body. The request is queued before the answer, so a failed hook
            // still shows up in received.
            ex.sendResponseHeaders(path.equals("/fail") ? 500 : 204, -1);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        new TalriLin();
        // Read right after construction, so it holds the triggers the mod wrote itself rather than
        // any that config writes.
        firstTriggers = Files.readString(TalriLinConfig.file());
        // Posted after the mod exists so its commands land on dispatcher; without this post, run
        // would find no talrilin node.
        post(new RegisterCommandsEvent(dispatcher));
    }

    // ===== one test a job =====

    @Test
    void firstStartWritesTheSixDefaultTriggersInSpanishAndTheExample() {
        JsonArray triggers = JsonParser.parseString(firstTriggers).getAsJsonObject().getAsJsonArray("triggers");
        List<String> events = new ArrayList<>();
        for (JsonElement t : triggers) events.add(t.getAsJsonObject().get("event").getAsString());
        // Exactly these six, in this order; a seventh default or a reordering fails.
        assertEquals(List.of("player_join", "player_leave", "player_death", "advancement_earned",
                "command_executed", "boss_death"), events);
        assertEquals("🔵 {player} se ha unido al servidor", triggers.get(0).getAsJsonObject().get("message").getAsString());
        // The example file sits in the same folder as triggers.json.
        assertTrue(Files.exists(TalriLinConfig.dir().resolve("triggers.example.json")));
    }

    @Test
    void serverStartAndStopSendAndDebugListsTheEventClassesSeen() throws Exception {
        // The top entries end in a comma because config puts them right before triggers; debug is
        // on so the detected events file is written.
        config("'debug':true,", t("server_start", "up"), t("server_stop", "down"));
        post(new ServerStartingEvent());
        assertEquals("up", content());
        post(new ServerStoppedEvent());
        assertEquals("down", content());
        // Each event class seen is on its own line by full name, hence the check for the name
        // followed by a newline.
        String detected = Files.readString(TalriLinConfig.dir().resolve("detected_events.txt"));
        assertTrue(detected.contains(ServerStartingEvent.class.getName() + "\n"), detected);
        assertTrue(detected.contains(ServerStoppedEvent.class.getName() + "\n"), detected);
    }

    @Test
    void playerEventsSendWithThePlayersContext() throws Exception {
        config("", t("player_join", "{player} {dimension} {world} {coords} {health} {level}"),
                t("player_leave", "left {player}"), t("player_respawn", "back {player}"),
                t("player_death", "{reason}"), t("player_dimension", "{from} > {to}"),
                t("player_level", "{level}"), t("mob_kill", "kill"));
        // Steve stands at -3.7, 64, 2.2 in the overworld with 19.5 health.
        ServerPlayer steve = player("Steve");
        post(new PlayerEvent.PlayerLoggedInEvent(steve));
        // Worked through: x -3.7 shows as -3, so coordinates drop the fraction toward zero (floor
        // would give -4), and 2.2 gives 2. Health 19.5 shows as 20, {world} is the path of
        // minecraft:overworld, and {level} is the 10 set in player.
        assertEquals("Steve minecraft:overworld overworld -3, 64, 2 20 10", content());
        post(new PlayerEvent.PlayerLoggedOutEvent(steve));
        assertEquals("left Steve", content());
        post(new PlayerEvent.PlayerRespawnEvent(steve));
        assertEquals("back Steve", content());
        // Killed by a player, a player is still player_death, never mob_kill.
        post(new LivingDeathEvent(steve, new DamageSource("was slain by Alex", player("Alex"))));
        // {reason} is the damage source's text with the dead player's name in front.
        assertEquals("Steve was slain by Alex", content());
        // {from} and {to} print full dimension ids, not only the path that {world} shows.
        post(new PlayerEvent.PlayerChangedDimensionEvent(steve, steve.m_9236_().m_46472_(), dimension("minecraft:the_nether")));
        assertEquals("minecraft:overworld > minecraft:the_nether", content());
        // A loss sends nothing; a gain sends the level reached.
        post(new PlayerXpEvent.LevelChange(steve, -2));
        post(new PlayerXpEvent.LevelChange(steve, 3));
        // The level is still 10 when the event arrives, so a gain of 3 gives 13. Had the -2 loss
        // sent anything, content would read that message first and fail.
        assertEquals("13", content());
    }

    @Test
    void worldEventsSendOnlyWhenAPlayerDidThem() throws Exception {
        config("", t("block_break", "break {block}"), t("block_place", "place {block}"),
                t("player_pickup", "pickup {item}"), t("mob_kill", "{mob} {entity}"), t("boss_death", "{boss}"));
        ServerPlayer steve = player("Steve");
        // A mob that is not a player; its name Zombie and its type are what {mob} and {entity}
        // print.
        LivingEntity zombie = new LivingEntity(new EntityType<>(new ResourceLocation("zombie")), Component.m_237113_("Zombie"), 20);
        post(new BlockEvent.BreakEvent(block("minecraft:diamond_ore"), steve));
        assertEquals("break minecraft:diamond_ore", content());
        // A place with no entity and a place by the zombie both send nothing; the next webhook
        // being the torch proves it.
        post(new BlockEvent.EntityPlaceEvent(block("minecraft:sand"), null));
        post(new BlockEvent.EntityPlaceEvent(block("minecraft:sand"), zombie));
        post(new BlockEvent.EntityPlaceEvent(block("minecraft:torch"), steve));
        assertEquals("place minecraft:torch", content());
        // Touching an item (stone, which does not fit) sends nothing; the pickup does.
        post(new EntityItemPickupEvent(steve, new ItemEntity(new ItemStack(new Item(new ResourceLocation("minecraft:stone"))))));
        post(new PlayerEvent.ItemPickupEvent(steve, new ItemStack(new Item(new ResourceLocation("minecraft:diamond")))));
        assertEquals("pickup minecraft:diamond", content());
        // A death with no attacker is not a mob_kill; only the kill by Steve sends.
        post(new LivingDeathEvent(zombie, new DamageSource("burned", null)));
        post(new LivingDeathEvent(zombie, new DamageSource("was slain by Steve", steve)));
        // {entity} prints minecraft:zombie even though the type was built from the bare path
        // zombie.
        assertEquals("Zombie minecraft:zombie", content());
        // Bosses are boss_death whoever killed them.
        post(new LivingDeathEvent(new EnderDragon(), new DamageSource("died", steve)));
        assertEquals("Ender Dragon", content());
        post(new LivingDeathEvent(new WitherBoss(), new DamageSource("died", steve)));
        assertEquals("Wither", content());
    }

    @Test
    void chatCommandsAndCompletedAdvancementsSend() throws Exception {
        // filter_recipes stops advancements under the recipes path, as the torch shows.
        config("'filter_recipes':true,", t("chat", "{player}: {message}"),
                t("command_executed", "{player} ran {command}"), t("advancement_earned", "{advancement}"));
        ServerPlayer steve = player("Steve");
        post(new ServerChatEvent(steve, Component.m_237113_("hola")));
        assertEquals("Steve: hola", content());
        // Level 4 passes the requirement. The reply is ignored, because what counts is the
        // CommandEvent that run posts, and {player} is the source name Steve.
        run("talrilin list", 4);
        assertEquals("Steve ran talrilin list", content());
        // One of two criteria sends nothing, and the torch recipe is complete but filtered, so
        // smelt_iron is the first webhook to arrive.
        post(advancement(steve, "minecraft:story/mine_stone", 1));
        post(advancement(steve, "minecraft:recipes/misc/torch", 2));
        post(advancement(steve, "minecraft:story/smelt_iron", 2));
        assertEquals("minecraft:story/smelt_iron", content());
        // config rewrites the whole file, so only this trigger and mark remain.
        config("'filter_recipes':false,", t("advancement_earned", "{advancement}"));
        post(advancement(steve, "minecraft:recipes/misc/torch", 2));
        assertEquals("minecraft:recipes/misc/torch", content());
    }

    @Test
    void aTriggerOnAnEventClassNameFiresOnThatEvent() throws Exception {
        // An event set to a full class name fires on that Forge event, and {event} prints the
        // name.
        config("", t(ServerChatEvent.class.getName(), "seen {event}"));
        post(new ServerChatEvent(player("Steve"), Component.m_237113_("hola")));
        assertEquals("seen " + ServerChatEvent.class.getName(), content());
    }

    @Test
    void conditionsCompareTheEventData() throws Exception {
        // With n = 5 and s = abc, ==, >= and <= on 5 pass while !=, > and < fail. contains b
        // passes, a key missing from the data fails, and a word compared with >= fails. A
        // condition with no operator word lets the trigger send.
        String[] conds = {"n == 5", "n != 5", "s contains b", "n > 5", "n < 5", "n >= 5", "n <= 5",
                "missing == 1", "s >= 1", "s abc"};
        String[] triggers = new String[conds.length];
        // Each trigger's message is its condition, so each arrival names the condition that
        // passed.
        for (int i = 0; i < conds.length; i++) triggers[i] = t("c", conds[i], "'if':'" + conds[i] + "'");
        config("", triggers);
        TalriLinAPI.fire("c", Map.of("n", "5", "s", "abc"));
        // The passing ones arrive in file order, and assertMarkIsNext then shows that none of the
        // failing ones sent.
        for (String expected : List.of("n == 5", "s contains b", "n >= 5", "n <= 5", "s abc"))
            assertEquals(expected, content());
        assertMarkIsNext();
    }

    @Test
    void placeholdersCooldownAndDisabledTriggers() throws Exception {
        // The second p trigger has no message, and its webhook carries the event id p as content.
        config("", t("p", "{a} at {time}"), "{'event':'p','url':'" + url + "/hook'}",
                t("cd", "cd", "'cooldown':60"), t("off", "off", "'enabled':false"));
        TalriLinAPI.fire("p", "a", "x");
        // {time} becomes HH:MM:SS; {a} comes from the key and value given to fire.
        assertTrue(content().matches("x at \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("p", content());
        // With a 60-second cooldown the second fire sends nothing, and the disabled trigger never
        // sends, so cd is the only webhook before mark.
        TalriLinAPI.fire("cd", Map.of());
        TalriLinAPI.fire("cd", Map.of());
        TalriLinAPI.fire("off", Map.of());
        assertEquals("cd", content());
        assertMarkIsNext();
    }

    @Test
    void eachFormatBuildsItsBody() throws Exception {
        // Five triggers on f, one per format, arriving in this order; a trigger with no format
        // sends the Discord body.
        config("", t("f", "d", "'username':'U','avatar_url':'http://a/p.png'"),
                t("f", "e", "'format':'embed','title':'T','color':255"),
                t("f", "s", "'format':'slack'"), t("f", "g", "'format':'telegram'"), t("f", "x", "'format':'text'"));
        TalriLinAPI.fire("f", Map.of());
        JsonObject discord = body();
        // The Discord body holds only these three keys, with no embed.
        assertEquals(Set.of("content", "username", "avatar_url"), discord.keySet());
        assertEquals("U", discord.get("username").getAsString());
        assertEquals("http://a/p.png", discord.get("avatar_url").getAsString());
        JsonObject embed = body().getAsJsonArray("embeds").get(0).getAsJsonObject();
        assertEquals("T", embed.get("title").getAsString());
        assertEquals("e", embed.get("description").getAsString());
        assertEquals(255, embed.get("color").getAsInt());
        // The embed gets a timestamp even though the trigger sets none.
        assertTrue(embed.has("timestamp"));
        assertEquals("d", discord.get("content").getAsString());
        // Slack, Telegram and plain text all send the same body, a JSON object with only text set
        // to the message.
        for (String text : List.of("s", "g", "x")) assertEquals(JsonParser.parseString("{\"text\":\"" + text + "\"}"), body());
    }

    @Test
    void editingTriggersJsonOnDiskReloadsItWithNoCommand() throws Exception {
        config("", t("before", "x"));
        // Written straight to disk with no load call, so only the mod noticing the change on its
        // own can bring the chat trigger in.
        Files.writeString(TalriLinConfig.file(), json("{'triggers':[" + t("chat", "after") + "]}"));
        // Polls talrilin list every 200 ms, for up to 8 seconds, until the new chat trigger is
        // indexed.
        long deadline = System.currentTimeMillis() + 8000;
        while (!run("talrilin list", 4).contains("chat")) {
            assertTrue(System.currentTimeMillis() < deadline, "triggers.json was not reloaded");
            Thread.sleep(200);
        }
        post(new ServerChatEvent(player("Steve"), Component.m_237113_("hola")));
        assertEquals("after", content());
    }

    @Test
    void talrilinCommandsEditTheFileAndWhatFires() throws Exception {
        // A disabled trigger and one with no url are never indexed, and the editors keep them.
        config("", "{'event':'player_join','url':'" + url + "/off','enabled':false}", t("chat", "c1"),
                "{'event':'player_leave','message':'no url'}");
        ServerPlayer steve = player("Steve");
        // Level 2 is enough for talrilin. Only chat and mark count, since the disabled join and
        // the leave with no url are not indexed, and each line reads event · format.
        assertEquals("[TalriLin] 2 triggers:\nchat · discord\nmark · discord", run("talrilin list", 2));
        // The list starts in alphabetical order under a Spanish heading.
        assertTrue(run("talrilin events", 2).startsWith("[TalriLin] Eventos disponibles:\nadvancement_earned\nblock_break\nblock_place\nboss_death\nchat\n"));

        // add takes the first url in the file, even a disabled trigger's, and the defaults of the event.
        assertEquals("[TalriLin] Trigger añadido: player_respawn", run("talrilin add player_respawn", 2));
        post(new PlayerEvent.PlayerRespawnEvent(steve));
        String sent = next();
        // /off is the disabled join's url, the first url in the file.
        assertTrue(sent.startsWith("/off "), sent);
        JsonObject embed = parse(sent).getAsJsonArray("embeds").get(0).getAsJsonObject();
        // A trigger added with no message gets the event's default Spanish text, title and color,
        // sent as an embed.
        assertEquals("✨ Steve reapareció", embed.get("description").getAsString());
        assertEquals("Reaparición", embed.get("title").getAsString());
        assertEquals(0x2ECC71, embed.get("color").getAsInt());
        // The words after the event form the message with spaces kept, so hola {player} ! becomes
        // hola Steve !.
        assertEquals("[TalriLin] Trigger añadido: chat", run("talrilin add chat hola {player} !", 2));
        post(new ServerChatEvent(steve, Component.m_237113_("hi")));
        // The original chat trigger c1 arrives first, then the added one as an embed.
        assertEquals("c1", content());
        assertEquals("hola Steve !", body().getAsJsonArray("embeds").get(0).getAsJsonObject().get("description").getAsString());

        // Both chat triggers go, from the file and from what fires, so the next webhook is mark.
        assertEquals("[TalriLin] Eliminados 2 triggers de chat", run("talrilin remove chat", 2));
        post(new ServerChatEvent(steve, Component.m_237113_("hi")));
        assertMarkIsNext();
        assertEquals("[TalriLin] Desactivados 1 triggers de player_respawn", run("talrilin disable player_respawn", 2));
        post(new PlayerEvent.PlayerRespawnEvent(steve));
        assertMarkIsNext();
        // In the file, respawn is now disabled, the join keeps its disabled flag, the leave still
        // has no url and no chat trigger is left.
        assertFalse(triggerInFile("player_respawn").get("enabled").getAsBoolean());
        assertFalse(triggerInFile("player_join").get("enabled").getAsBoolean());
        assertFalse(triggerInFile("player_leave").has("url"));
        assertFalse(Files.readString(TalriLinConfig.file()).contains("\"chat\""));
        assertEquals("[TalriLin] Activados 1 triggers de player_respawn", run("talrilin enable player_respawn", 2));
        post(new PlayerEvent.PlayerRespawnEvent(steve));
        assertTrue(next().startsWith("/off "));

        // seturl gives every trigger in the file the url, then test sends to each indexed one.
        assertEquals("[TalriLin] Webhook aplicado a 4 triggers", run("talrilin seturl " + url + "/new", 2));
        assertEquals(url + "/new", triggerInFile("player_join").get("url").getAsString());
        assertEquals("[TalriLin] Webhook de test enviado", run("talrilin test", 2));
        // Three test webhooks: the leave now has a url and counts, as do respawn and mark, while
        // the disabled join sends none. They go in a set because their order is not asserted.
        Set<String> tests = Set.of(next(), next(), next());
        for (String event : List.of("player_leave", "player_respawn", "mark"))
            assertTrue(tests.stream().anyMatch(s -> s.startsWith("/new ") && s.contains("🧪 TalriLin test: " + event)), tests.toString());

        Files.writeString(TalriLinConfig.file(), json("{'triggers':[" + t("chat", "reloaded") + "]}"));
        // reload reads the file at once instead of waiting for the mod to notice the change.
        assertEquals("[TalriLin] triggers.json recargado", run("talrilin reload", 2));
        post(new ServerChatEvent(steve, Component.m_237113_("hi")));
        assertEquals("reloaded", content());
    }

    @Test
    void talrilinIsRefusedToAPlayerWhoIsNotAnOperator() throws Exception {
        config("");
        // Levels 0 and 1 fail the requirement, so the node is not seen and execute throws the
        // parse error.
        assertThrows(CommandSyntaxException.class, () -> run("talrilin list", 0));
        assertThrows(CommandSyntaxException.class, () -> run("talrilin reload", 1));
    }

    @Test
    void apiFireReachesATriggerOnThatId() throws Exception {
        config("", t("jefe_spawn", "{jefe} at {x}"));
        // The map fills both {jefe} and {x}.
        TalriLinAPI.fire("jefe_spawn", Map.of("jefe", "Wither", "x", "100"));
        assertEquals("Wither at 100", content());
        // A placeholder with no data is left as it is.
        TalriLinAPI.fire("jefe_spawn", "jefe", "Dragon");
        assertEquals("Dragon at {x}", content());
    }

    // ===== the rules the jobs rest on =====

    @Test
    void aFileThatFailsToParseKeepsTheTriggersLoadedAndIsNotOverwritten() throws Exception {
        config("", t("chat", "kept"));
        // A cut-off JSON document that cannot parse.
        Files.writeString(TalriLinConfig.file(), "{ \"triggers\": [");
        assertEquals("[TalriLin] triggers.json no se pudo leer; siguen los triggers anteriores", run("talrilin reload", 4));
        // add refuses too rather than writing over the broken file, which stays exactly as
        // written.
        assertEquals("[TalriLin] triggers.json no se pudo leer; trigger no añadido", run("talrilin add chat", 4));
        assertEquals("{ \"triggers\": [", Files.readString(TalriLinConfig.file()));
        post(new ServerChatEvent(player("Steve"), Component.m_237113_("hola")));
        // kept is the trigger loaded before the file broke.
        assertEquals("kept", content());
    }

    @Test
    void aFailedOrMalformedWebhookIsDroppedAndTheNextStillGoes() throws Exception {
        // Three triggers on w: /fail answers 500, not a url cannot be sent at all, and the third
        // is good.
        config("", "{'event':'w','url':'" + url + "/fail','message':'a'}", "{'event':'w','url':'not a url','message':'b'}", t("w", "c"));
        TalriLinAPI.fire("w", Map.of());
        // The failed request still reaches the server; the malformed one never does, and c comes
        // straight after.
        assertTrue(next().startsWith("/fail "));
        assertEquals("c", content());
    }

    // ===== helpers =====

    /** Writes triggers.json with these top-level entries and triggers, and a "mark" trigger, then loads it. */
    static void config(String top, String... triggers) throws Exception {
        // mark always goes last, so assertMarkIsNext can fire it after every other trigger.
        List<String> all = new ArrayList<>(List.of(triggers));
        all.add(t("mark", "mark"));
        // top goes in front of triggers as given, so a top that is not empty must end with a
        // comma.
        Files.writeString(TalriLinConfig.file(), json("{" + top + "'triggers':[" + String.join(",", all) + "]}"));
        // Loaded directly, without waiting for the mod to notice the file changed.
        TalriLinConfig.load();
        // Emptied after loading so that nothing queued earlier is read as this test's webhooks.
        received.clear();
    }

    static String t(String event, String message, String... extra) {
        // Every trigger built here posts to url plus /hook; extra entries are raw single-quoted
        // JSON pairs such as 'cooldown':60.
        StringBuilder sb = new StringBuilder("{'event':'" + event + "','url':'" + url + "/hook','message':'" + message + "'");
        for (String e : extra) sb.append(',').append(e);
        return sb.append('}').toString();
    }

    static String json(String singleQuoted) {
        // Every single quote becomes a double quote, so no value passed through here can hold an
        // apostrophe.
        return singleQuoted.replace('\'', '"');
    }

    /** Nothing else was sent before the mark. */
    static void assertMarkIsNext() throws Exception {
        // Works because mark is the last trigger config writes and webhooks arrive in order; any
        // stray webhook would be read instead of mark.
        TalriLinAPI.fire("mark", Map.of());
        assertEquals("mark", content());
    }

    static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    /** As the server does: parse, post CommandEvent, execute; returns the reply. */
    static String run(String command, int permission) throws CommandSyntaxException {
        StringBuilder reply = new StringBuilder();
        // The source is named Steve with the given permission level, and every message sent to it
        // is appended to reply.
        ParseResults<CommandSourceStack> parse = dispatcher.parse(command,
                new CommandSourceStack("Steve", permission, c -> reply.append(c.getString())));
        // CommandEvent goes out before execute, even when the parse failed, so command_executed
        // triggers see the command.
        post(new CommandEvent(parse));
        // Throws CommandSyntaxException for unknown, incomplete or refused input.
        dispatcher.execute(parse);
        return reply.toString();
    }

    static String next() throws InterruptedException {
        // Waits up to 5 seconds so webhooks sent from other threads have time to arrive.
        String r = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(r, "no webhook arrived");
        return r;
    }

    static JsonObject parse(String received) {
        // Everything after the first space is the body, so "/hook {...}" gives "{...}".
        return JsonParser.parseString(received.substring(received.indexOf(' ') + 1)).getAsJsonObject();
    }

    static JsonObject body() throws InterruptedException {
        return parse(next());
    }

    static String content() throws InterruptedException {
        // Only Discord bodies have content; for the other formats, use body.
        return body().get("content").getAsString();
    }

    static JsonObject triggerInFile(String event) throws Exception {
        // Reads the file fresh on each call and returns the first trigger on that event.
        for (JsonElement t : JsonParser.parseString(Files.readString(TalriLinConfig.file())).getAsJsonObject().getAsJsonArray("triggers"))
            if (t.getAsJsonObject().get("event").getAsString().equals(event)) return t.getAsJsonObject();
        throw new AssertionError(event + " is not in triggers.json");
    }

    static ServerPlayer player(String name) {
        // 19.5 health shows as 20 in {health}.
        ServerPlayer p = new ServerPlayer(new GameProfile(name), 19.5f);
        p.level = new Level(dimension("minecraft:overworld"));
        p.x = -3.7;
        p.y = 64;
        p.z = 2.2;
        // f_36078_ = 10 is the value {level} prints and the base a level gain adds to.
        p.f_36078_ = 10;
        return p;
    }

    static ResourceKey<Level> dimension(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }

    static BlockState block(String id) {
        return new BlockState(new Block(new ResourceLocation(id)));
    }

    static AdvancementProgressEvent advancement(ServerPlayer p, String id, int criteriaMet) {
        // Two criteria in all, so criteriaMet 2 is a completed advancement and 1 is not.
        return new AdvancementProgressEvent(p, new Advancement(new ResourceLocation(id)), new AdvancementProgress(criteriaMet, 2));
    }
}
