/* Stand-in for Minecraft 26.1's Level: keeps the entities added to it. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Level {
    public final List<Entity> entities = new ArrayList<>();

    public boolean addFreshEntity(Entity entity) {
        return this.entities.add(entity);
    }
}
