/* Stand-in for Minecraft 26.1's ValueInput: reads the tree a ValueOutput wrote. */
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class ValueInput {
    private final ValueOutput written;

    ValueInput(ValueOutput written) {
        this.written = written;
    }

    public Optional<ValueInput> child(String key) {
        return this.written.values.get(key) instanceof ValueOutput child ? Optional.of(child.asInput()) : Optional.empty();
    }

    /**
     * Takes no codec, unlike the game's read, and finds only stacks.
     */
    public Optional<ItemStack> read(String key) {
        return this.written.values.get(key) instanceof ItemStack stack ? Optional.of(stack.copy()) : Optional.empty();
    }
}
