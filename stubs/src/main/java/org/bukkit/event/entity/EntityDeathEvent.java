package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's EntityDeathEvent: an entity died.
 */
public class EntityDeathEvent extends Event {
    private final LivingEntity entity;

    /**
     * Unlike Bukkit's event, this carries no drops or experience.
     */
    public EntityDeathEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
