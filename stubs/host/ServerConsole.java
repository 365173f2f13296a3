// Stand-in for the Forge dedicated server (the host), not a server: it constructs the mod as Forge
// would, posts the server's events and runs its commands, one console line at a time.
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.talrilin.TalriLin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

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
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.FMLPaths;

public class ServerConsole {
    private static final String USAGE = "usage: /<command> | as <player> /<command> | join|leave|respawn <player>"
            + " | chat|death <player> <text> | kill|advancement|break|place|dimension|pickup <player> <id>"
            + " | level <player> <n> | tp <player> <x> <y> <z> | boss ender_dragon|wither | stop";

    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final Map<String, ServerPlayer> PLAYERS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        FMLPaths.setGameDir(Path.of("run"));
        new TalriLin();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A real dedicated server console runs every line as a command, slash or not, and stop is
        // the stop command. Here only lines starting with / reach the dispatcher, and a bare stop
        // ends the loop outside it.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            boolean known;
            try {
                known = handle(line.trim());
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                known = false;
            }
            if (!known) OUT.println(USAGE);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        // Gives the webhooks still queued time to go out.
        Thread.sleep(2000);
        System.exit(0);
    }

    /** False for an unknown line, or a player who has not joined. */
    private static boolean handle(String line) {
        if (line.startsWith("/")) {
            run(line.substring(1), new CommandSourceStack("Server", 4, c -> OUT.println(c.getString())));
            return true;
        }
        String[] w = line.split(" ", 3);
        if (w.length == 2 && w[0].equals("join")) {
            // A joining player always starts with 20 health at y 64 in the overworld; a real
            // server restores the player's saved position and health.
            ServerPlayer p = new ServerPlayer(new GameProfile(w[1]), 20);
            p.level = new Level(key("minecraft:overworld"));
            p.y = 64;
            PLAYERS.put(w[1], p);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
            return true;
        }
        if (w.length == 2 && w[0].equals("boss") && (w[1].equals("ender_dragon") || w[1].equals("wither"))) {
            LivingEntity boss = w[1].equals("wither") ? new WitherBoss() : new EnderDragon();
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(boss, new DamageSource("died", null)));
            return true;
        }
        ServerPlayer p = w.length > 1 ? PLAYERS.get(w[1]) : null;
        boolean noText = w[0].equals("leave") || w[0].equals("respawn");
        if (p == null || noText != (w.length == 2)) return false;
        if (w[0].equals("as")) {
            if (!w[2].startsWith("/")) return false;
            run(w[2].substring(1), new CommandSourceStack(w[1], 0, c -> OUT.println(c.getString())));
            return true;
        }
        if (w[0].equals("tp")) {
            String[] xyz = w[2].split(" ");
            double x = Double.parseDouble(xyz[0]), y = Double.parseDouble(xyz[1]), z = Double.parseDouble(xyz[2]);
            p.x = x;
            p.y = y;
            p.z = z;
            return true;
        }
        Event event = switch (w[0]) {
            case "leave" -> new PlayerEvent.PlayerLoggedOutEvent(PLAYERS.remove(w[1]));
            case "respawn" -> new PlayerEvent.PlayerRespawnEvent(p);
            case "chat" -> new ServerChatEvent(p, Component.m_237113_(w[2]));
            case "death" -> new LivingDeathEvent(p, new DamageSource(w[2], null));
            case "kill" -> new LivingDeathEvent(mob(w[2]), new DamageSource("was slain by " + w[1], p));
            case "advancement" -> new AdvancementEvent.AdvancementProgressEvent(p,
                    new Advancement(new ResourceLocation(w[2])), new AdvancementProgress(1, 1));
            case "break" -> new BlockEvent.BreakEvent(new BlockState(new Block(new ResourceLocation(w[2]))), p);
            case "place" -> new BlockEvent.EntityPlaceEvent(new BlockState(new Block(new ResourceLocation(w[2]))), p);
            case "dimension" -> {
                ResourceKey<Level> from = p.m_9236_().m_46472_();
                p.level = new Level(key(w[2]));
                yield new PlayerEvent.PlayerChangedDimensionEvent(p, from, p.level.m_46472_());
            }
            case "level" -> new PlayerXpEvent.LevelChange(p, Integer.parseInt(w[2]));
            case "pickup" -> {
                // As the host does: the touch first, then the pickup once the item is in the inventory.
                ItemEntity item = new ItemEntity(new ItemStack(new Item(new ResourceLocation(w[2]))));
                MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(p, item));
                yield new PlayerEvent.ItemPickupEvent(p, item.m_32055_());
            }
            default -> null;
        };
        if (event == null) return false;
        MinecraftForge.EVENT_BUS.post(event);
        // The level change is posted before it is applied.
        if (event instanceof PlayerXpEvent.LevelChange change) p.f_36078_ += change.getLevels();
        return true;
    }

    /** Parses, posts CommandEvent with the parse results, then executes, as the server does. */
    private static void run(String command, CommandSourceStack source) {
        ParseResults<CommandSourceStack> parse = DISPATCHER.parse(command, source);
        MinecraftForge.EVENT_BUS.post(new CommandEvent(parse));
        try {
            DISPATCHER.execute(parse);
        } catch (CommandSyntaxException e) {
            OUT.println(e.getMessage());
        }
    }

    /** A mob of that type, named from its id: minecraft:cave_spider is "Cave Spider". */
    private static LivingEntity mob(String id) {
        ResourceLocation type = new ResourceLocation(id);
        StringBuilder name = new StringBuilder();
        for (String part : type.getPath().split("_"))
            if (!part.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return new LivingEntity(new EntityType<>(type), Component.m_237113_(name.toString()), 20);
    }

    private static ResourceKey<Level> key(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }
}
