/*
 * Mod entry point that wires the rest of the mod together when Forge constructs it. It registers
 * the client config spec from PDFConfig, hooks common setup on the mod event bus, and puts
 * DamageEventListener on the game event bus, while network registration waits for common setup.
 */
package com.eltemex.playerdamagefeedback;

import com.eltemex.playerdamagefeedback.config.PDFConfig;
import com.eltemex.playerdamagefeedback.event.DamageEventListener;
import com.eltemex.playerdamagefeedback.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PlayerDamageFeedback.MOD_ID)
public class PlayerDamageFeedback {
    public static final String MOD_ID = "player_damage_feedback";
    public static final Logger LOGGER = LogManager.getLogger();

    public PlayerDamageFeedback() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, PDFConfig.SPEC);

        modBus.addListener(this::commonSetup);

        // Registering the class rather than an instance means Forge subscribes only its static
        // @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(DamageEventListener.class);

        LOGGER.info("Player Damage Feedback loaded");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers NetworkHandler.register to the main thread after the parallel setup
        // phase.
        event.enqueueWork(NetworkHandler::register);
    }
}
