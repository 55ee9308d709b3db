/*
 * Stand-in for Fabric Loader's class loading: used as the JVM's system class loader, it defines the
 * game's, the mod's, the tests' and the example's classes itself, each run through Mixin's
 * transformer, and leaves every other class to its parent.
 */
package net.fabricmc.loader.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class GameClassLoader extends ClassLoader {
    private IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    private static boolean isGameClass(String name) {
        return name.startsWith("net.minecraft.") || name.startsWith("com.ralretra.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);

        synchronized (this.getClassLoadingLock(name)) {
            Class<?> loaded = this.findLoadedClass(name);
            if (loaded != null) return loaded;

            byte[] bytes = this.classBytes(name);
            if (bytes == null) throw new ClassNotFoundException(name);
            bytes = this.transformer().transformClassBytes(name, name, bytes);
            return this.defineClass(name, bytes, 0, bytes.length);
        }
    }

    byte[] classBytes(String name) {
        try (InputStream in = this.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized IMixinTransformer transformer() {
        if (this.transformer == null) this.transformer = this.boot();
        return this.transformer;
    }

    /** Does Fabric Loader's part: Mixin with every config the mods list, on the client side. */
    private IMixinTransformer boot() {
        MixinBootstrap.init();
        // Only the first fabric.mod.json found on the class path is read, and each mixins entry
        // must be a plain string, whereas Fabric Loader reads every mod's file and also accepts
        // entries written as objects.
        try (InputStream in = this.getResourceAsStream("fabric.mod.json")) {
            JsonObject mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mixin bootstrap failed", e);
        }
        // The side is always client here, while Fabric Loader sets it from the environment it was
        // launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = MixinServiceStub.createTransformer();
        MixinExtrasBootstrap.init();
        return transformer;
    }
}
