// Stand-in for Minecraft's BossHealthOverlay: the boss bars that the server's packets add and remove.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public void add(LerpingBossEvent event) {
        events.put(event.getId(), event);
    }

    public void remove(UUID id) {
        events.remove(id);
    }
}
