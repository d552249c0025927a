/*
 * Client entry point that connects the wall feature: it registers the packet receivers that feed
 * ClientWallManager and the renderer that draws its walls. It then hooks the end of each client
 * tick to advance the walls, and hooks disconnect to empty them.
 */
package com.calrelin.spyhitw;

import com.calrelin.spyhitw.game.ClientWallManager;
import com.calrelin.spyhitw.game.ClientWallRenderer;
import com.calrelin.spyhitw.network.ClientPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;

public class SpyHITWClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 注册客户端网络接收包
        ClientPackets.registerPackets();
        
        // 注册客户端渲染器
        ClientWallRenderer.registerRenderer();

        // 监听每一客户端Tick，用于推进客户端墙体位置和生命周期
        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // Walls only age while a world is loaded and the game is not paused, so pausing
            // freezes both their motion and their remaining lifetime.
            if (client.field_1687 != null && !client.method_1493()) {
                ClientWallManager.getInstance().tick();
            }
        });

        // 监听客户端断开连接，即时清空墙体
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientWallManager.getInstance().clear();
        });

        System.out.println("SpyHITW Client Mod Initialized!");
    }
}
