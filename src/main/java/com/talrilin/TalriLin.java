/*
 * Mod entry point: the constructor registers the static GameEvents handlers and this instance's
 * server lifecycle handlers on the Forge bus, loads triggers, starts auto-reload and logs the
 * loaded count. Server start and stop dispatch server_start and server_stop with empty maps.
 */
package com.talrilin;

import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(TalriLin.MODID)
public class TalriLin {

    public static final String MODID = "talrilin";
    public static final String VERSION = "1.0.0";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TalriLin() {
        // Eventos de juego de Forge
        MinecraftForge.EVENT_BUS.register(GameEvents.class);
        // Ciclo de vida del servidor
        MinecraftForge.EVENT_BUS.register(this);

        // load() runs before startAutoReload and before count(), so the logged count reflects the
        // first load.
        TalriLinConfig.load();
        TalriLinConfig.startAutoReload();
        LOGGER.info("[TalriLin] v{} activo con {} triggers cargados", VERSION, TalriLinConfig.count());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        TalriLinConfig.dispatch("server_start", Map.of());
        LOGGER.info("[TalriLin] Sistema nervioso conectado. Edita config/talrilin/triggers.json (recarga automática activa)");
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // server_stop + persistir las clases auto-detectadas al apagar
        TalriLinConfig.dispatch("server_stop", Map.of());
        // Runs after the server_stop dispatch, so the detected classes are saved last during
        // shutdown.
        TalriLinConfig.saveDetected();
    }
}
