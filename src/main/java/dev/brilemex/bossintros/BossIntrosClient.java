package dev.brilemex.bossintros;

import net.fabricmc.api.ClientModInitializer;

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
        }
    }
}
