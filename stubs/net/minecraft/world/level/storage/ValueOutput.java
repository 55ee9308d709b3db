/* Stand-in for Minecraft 26.1's ValueOutput: writes a plain tree of named values, stacks as copies. */
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class ValueOutput {
    final Map<String, Object> values = new HashMap<>();

    public ValueOutput child(String key) {
        ValueOutput child = new ValueOutput();
        this.values.put(key, child);
        return child;
    }

    public void store(String key, ItemStack stack) {
        this.values.put(key, stack.copy());
    }

    /** What was written, to read back. */
    public ValueInput asInput() {
        return new ValueInput(this);
    }
}
