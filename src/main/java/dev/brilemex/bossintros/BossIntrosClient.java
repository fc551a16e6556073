package dev.brilemex.bossintros;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Client-side entry point. It only installs the {@link DemoRecorder} when
 * demo recording is enabled.
 */
public final class BossIntrosClient implements ClientModInitializer {

    /**
     * Fabric calls this once, only on the client, during mod initialization.
     */
    @Override
    public void onInitializeClient() {
        if (DemoRecorder.enabled()) {
            DemoRecorder.install();
            ClientTickEvents.END_CLIENT_TICK.register(DemoRecorder::tick);
        }
    }
}
