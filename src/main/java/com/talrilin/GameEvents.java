/*
 * Translates Forge server events into named dispatches to TalriLinConfig, each carrying a flat
 * String map of trigger variables. Most player handlers start from base(), which fills the player,
 * position, health and level keys, and then add keys for the event itself. onAny forwards every
 * event it receives under its fully qualified class name when auto-detection or debug is on, and
 * records each class name in debug mode. onRegisterCommands builds the /talrilin tree, whose
 * subcommands call TalriLinConfig and report the outcome or a count back to the command source.
 */
package com.talrilin;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Forge event handlers that turn game events into TalriLin dispatches. Each handler builds a flat
 * String-to-String map whose keys become the variables available to triggers.
 */
public class GameEvents {

    // ===== EVENTOS NATIVOS =====

    @SubscribeEvent
    public static void onJoin(PlayerEvent.PlayerLoggedInEvent e) {
        // Join sends only the base() keys and adds nothing of its own.
        TalriLinConfig.dispatch("player_join", base(e.getEntity()));
    }

    @SubscribeEvent
    public static void onLeave(PlayerEvent.PlayerLoggedOutEvent e) {
        TalriLinConfig.dispatch("player_leave", base(e.getEntity()));
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // The branches are checked in order and at most one runs, so a player killed by a player
        // yields only player_death, and a dragon or wither killed by a player yields only
        // boss_death.
        if (e.getEntity() instanceof Player p) {
            Map<String, String> m = base(p);
            // base() returns a mutable HashMap, so event-specific keys can be added to it.
            m.put("reason", e.getSource().m_6157_(p).getString());
            TalriLinConfig.dispatch("player_death", m);
        } else if (e.getEntity() instanceof EnderDragon) {
            // Map.of builds an immutable map, so boss_death carries only the boss key, with no
            // player or position keys.
            TalriLinConfig.dispatch("boss_death", Map.of("boss", "Ender Dragon"));
        } else if (e.getEntity() instanceof WitherBoss) {
            TalriLinConfig.dispatch("boss_death", Map.of("boss", "Wither"));
        } else if (e.getSource().m_7639_() instanceof Player killer) {
            Map<String, String> m = base(killer);
            m.put("mob", e.getEntity().m_7755_().getString());
            // entity holds the registry key of the dead entity's type in namespace:path form,
            // while mob holds the text from m_7755_.
            m.put("entity", ForgeRegistries.ENTITY_TYPES.getKey(e.getEntity().m_6095_()).toString());
            TalriLinConfig.dispatch("mob_kill", m);
        }
    }

    @SubscribeEvent
    public static void onAdvancement(AdvancementEvent.AdvancementProgressEvent e) {
        // Returns at once unless m_8193_ on the progress is true, so only those progress events
        // reach the recipe filter and the dispatch.
        if (!e.getAdvancementProgress().m_8193_()) return;
        String id = e.getAdvancement().m_138327_().toString();
        // Filtrar los advancements de receta (opcional)
        if (TalriLinConfig.filterRecipes && id.startsWith("minecraft:recipes/")) return;
        Map<String, String> m = base(e.getEntity());
        m.put("advancement", id);
        TalriLinConfig.dispatch("advancement_earned", m);
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent e) {
        Map<String, String> m = new HashMap<>();
        // Does not use base(), because a command's source need not be a Player, so this event has
        // only the player and command keys.
        m.put("player", e.getParseResults().getContext().getSource().m_81368_());
        // The reader's string is the whole typed input, subcommands and arguments included.
        m.put("command", e.getParseResults().getReader().getString());
        TalriLinConfig.dispatch("command_executed", m);
    }

    @SubscribeEvent
    public static void onChat(ServerChatEvent e) {
        Map<String, String> m = new HashMap<>();
        // The player key here comes from m_7755_, not from the profile name that base() uses, and
        // there are no position keys.
        m.put("player", e.getPlayer().m_7755_().getString());
        m.put("message", e.getMessage().getString());
        TalriLinConfig.dispatch("chat", m);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent e) {
        Map<String, String> m = base(e.getPlayer());
        // The block key is the registry id of the broken state's block, in namespace:path form.
        m.put("block", ForgeRegistries.BLOCKS.getKey(e.getState().m_60734_()).toString());
        TalriLinConfig.dispatch("block_break", m);
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent e) {
        // EntityPlaceEvent is also posted for entities that are not players, and those placements
        // dispatch nothing.
        if (e.getEntity() instanceof Player p) {
            Map<String, String> m = base(p);
            m.put("block", ForgeRegistries.BLOCKS.getKey(e.getPlacedBlock().m_60734_()).toString());
            TalriLinConfig.dispatch("block_place", m);
        }
    }

    // ===== EVENTOS EXTRA =====

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        Map<String, String> m = base(e.getEntity());
        // from and to hold the full namespaced ids of the two dimension keys.
        m.put("from", e.getFrom().m_135782_().toString());
        m.put("to", e.getTo().m_135782_().toString());
        TalriLinConfig.dispatch("player_dimension", m);
    }

    @SubscribeEvent
    public static void onLevel(PlayerXpEvent.LevelChange e) {
        // Zero and negative changes return early, so only level gains dispatch player_level.
        if (e.getLevels() <= 0) return;
        Map<String, String> m = base(e.getEntity());
        // Overwrites the level key that base() set from f_36078_ with f_36078_ plus the gain; for
        // example 10 with a gain of 2 gives 12.
        m.put("level", String.valueOf(e.getEntity().f_36078_ + e.getLevels()));
        TalriLinConfig.dispatch("player_level", m);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        TalriLinConfig.dispatch("player_respawn", base(e.getEntity()));
    }

    @SubscribeEvent
    public static void onPickup(PlayerEvent.ItemPickupEvent e) {
        // Posted once the item is in the inventory, unlike the touch event, which a player with a
        // full inventory posts every tick while standing on the item.
        Map<String, String> m = base(e.getEntity());
        // The item key is the registry id of the picked-up stack's item.
        m.put("item", ForgeRegistries.ITEMS.getKey(e.getStack().m_41720_()).toString());
        TalriLinConfig.dispatch("player_pickup", m);
    }

    // ===== AUTO-DETECCIÓN CENTRALIZADA =====
    // Un solo listener observa todos los eventos vía polimorfismo.

    @SubscribeEvent
    public static void onAny(Event e) {
        // Solo se ejecuta cuando hay auto-detección o debug activo
        if (!TalriLinConfig.hasClassEvents && !TalriLinConfig.debug) return;
        // getName gives the binary name, so a nested event such as a login arrives as
        // net.minecraftforge.event.entity.player.PlayerEvent$PlayerLoggedInEvent, with a dollar
        // sign. An event that also has a native handler is dispatched twice, once under each id.
        String cls = e.getClass().getName();
        if (TalriLinConfig.debug) TalriLinConfig.seenClasses.add(cls);
        // La clase completa es el id del evento
        TalriLinConfig.dispatch(cls, Map.of("event", cls));
    }

    // ===== COMANDOS /talrilin =====

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent e) {
        // The requires check sits on the root literal, so a source that fails m_6761_(2) can run
        // none of the subcommands.
        e.getDispatcher().register(
            Commands.m_82127_("talrilin").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("reload").executes(ctx -> {
                    // The reply reflects load()'s boolean, and each executes returns 1 as its
                    // success result.
                    boolean loaded = TalriLinConfig.load();
                    ctx.getSource().m_288197_(() -> Component.m_237113_(loaded ? "[TalriLin] triggers.json recargado"
                            : "[TalriLin] triggers.json no se pudo leer; siguen los triggers anteriores"), false);
                    return 1;
                }))
                .then(Commands.m_82127_("test").executes(ctx -> {
                    TalriLinConfig.testAll();
                    ctx.getSource().m_288197_(() -> Component.m_237113_("[TalriLin] Webhook de test enviado"), false);
                    return 1;
                }))
                .then(Commands.m_82127_("seturl")
                    .then(Commands.m_82129_("url", StringArgumentType.greedyString()).executes(ctx -> {
                        // greedyString takes the rest of the input, spaces included, and n is the
                        // trigger count setUrl reports.
                        String url = StringArgumentType.getString(ctx, "url");
                        int n = TalriLinConfig.setUrl(url);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("[TalriLin] Webhook aplicado a " + n + " triggers"), false);
                        return 1;
                    }))
                )
                .then(Commands.m_82127_("list").executes(ctx -> {
                    List<String> l = TalriLinConfig.listTriggers();
                    // With no triggers the header still reads "0 triggers", followed by the
                    // placeholder text.
                    String txt = l.isEmpty() ? "sin triggers" : String.join("\n", l);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("[TalriLin] " + l.size() + " triggers:\n" + txt), false);
                    return 1;
                }))
                // Listar los eventos disponibles
                .then(Commands.m_82127_("events").executes(ctx -> {
                    // NATIVE_EVENTS is copied into a new list before sorting, so the shared
                    // collection is not reordered; the sort uses plain String order.
                    List<String> evs = new ArrayList<>(TalriLinConfig.NATIVE_EVENTS);
                    Collections.sort(evs);
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                        "[TalriLin] Eventos disponibles:\n" + String.join("\n", evs)), false);
                    return 1;
                }))
                // Añadir trigger desde el juego
                // /talrilin add <event> [message]
                .then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("event", StringArgumentType.word())
                        .executes(ctx -> {
                            // word() reads a single unquoted token, limited to letters, digits and
                            // the characters _ - . +.
                            String ev = StringArgumentType.getString(ctx, "event");
                            // Without a message argument, addTrigger gets null; the branch below
                            // passes the remaining input as the message.
                            boolean added = TalriLinConfig.addTrigger(ev, null);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(added ? "[TalriLin] Trigger añadido: " + ev
                                    : "[TalriLin] triggers.json no se pudo leer; trigger no añadido"), false);
                            return 1;
                        })
                        .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                String ev = StringArgumentType.getString(ctx, "event");
                                String msg = StringArgumentType.getString(ctx, "message");
                                boolean added = TalriLinConfig.addTrigger(ev, msg);
                                ctx.getSource().m_288197_(() -> Component.m_237113_(added ? "[TalriLin] Trigger añadido: " + ev
                                        : "[TalriLin] triggers.json no se pudo leer; trigger no añadido"), false);
                                return 1;
                            }))))
                // Borrar todos los triggers de un evento
                .then(Commands.m_82127_("remove")
                    .then(Commands.m_82129_("event", StringArgumentType.word()).executes(ctx -> {
                        String ev = StringArgumentType.getString(ctx, "event");
                        // n is the count removeTrigger returns, and the reply reports it even when
                        // it is zero.
                        int n = TalriLinConfig.removeTrigger(ev);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("[TalriLin] Eliminados " + n + " triggers de " + ev), false);
                        return 1;
                    })))
                // Activar / desactivar triggers por evento
                .then(Commands.m_82127_("enable")
                    .then(Commands.m_82129_("event", StringArgumentType.word()).executes(ctx -> {
                        String ev = StringArgumentType.getString(ctx, "event");
                        // enable and disable share setEnabled and differ only in the flag passed
                        // and the reply text.
                        int n = TalriLinConfig.setEnabled(ev, true);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("[TalriLin] Activados " + n + " triggers de " + ev), false);
                        return 1;
                    })))
                .then(Commands.m_82127_("disable")
                    .then(Commands.m_82129_("event", StringArgumentType.word()).executes(ctx -> {
                        String ev = StringArgumentType.getString(ctx, "event");
                        int n = TalriLinConfig.setEnabled(ev, false);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("[TalriLin] Desactivados " + n + " triggers de " + ev), false);
                        return 1;
                    })))
        );
    }

    // Contexto base: player + dimension + world + x/y/z/coords + health + level
    private static Map<String, String> base(Player p) {
        Map<String, String> m = new HashMap<>();
        m.put("player", p.m_36316_().getName());
        // The dimension key is the full namespaced id of the player's level key.
        String dim = p.m_9236_().m_46472_().m_135782_().toString();
        m.put("dimension", dim);
        // world is everything after the first colon, so minecraft:the_nether gives the_nether;
        // with no colon, indexOf returns -1 and the whole string is kept.
        m.put("world", dim.substring(dim.indexOf(':') + 1));
        // The int cast truncates toward zero, so x = -3.6 becomes -3 and 7.9 becomes 7.
        int x = (int) p.m_20185_(), y = (int) p.m_20186_(), z = (int) p.m_20189_();
        m.put("x", String.valueOf(x));
        m.put("y", String.valueOf(y));
        m.put("z", String.valueOf(z));
        m.put("coords", x + ", " + y + ", " + z);
        // Health is rounded up before the cast, so 6.5 gives 7 and 0.2 gives 1.
        m.put("health", String.valueOf((int) Math.ceil(p.m_21223_())));
        m.put("level", String.valueOf(p.f_36078_));
        return m;
    }
}
