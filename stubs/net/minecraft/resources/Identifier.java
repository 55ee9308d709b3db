/* Stand-in for Minecraft 26.1's Identifier: a namespaced path. */
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }
}
