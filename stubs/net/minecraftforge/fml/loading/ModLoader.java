// Stand-in for Forge's mod loading: applies the mods' Mixins to the game classes, then constructs each @Mod class.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraftforge.api.distmarker.Dist;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String GAME_PACKAGE = "net/minecraft/";
    private static final Pattern MIXIN_CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");

    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Loads the mods on the classpath: their Mixins are applied to every game class loaded from now on,
     * and their @Mod classes are constructed. Must run before the first net.minecraft class loads.
     * Later calls do nothing.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Always the client; Forge takes the side from the launch target, so dedicated servers get
        // DEDICATED_SERVER.
        FMLEnvironment.dist = Dist.CLIENT;

        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            List<URL> modFiles = Collections.list(loader.getResources(MODS_TOML));
            List<String> configs = new ArrayList<>();
            for (URL modFile : modFiles) {
                configs.addAll(readMixinConfigs(modFile));
            }
            startMixin(configs);
            for (URL modFile : modFiles) {
                for (String modClass : findModClasses(modFile)) {
                    construct(loader, modClass);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the mods", e);
        }
    }

    /** Starts the game as Forge's launcher does: the mods load first, then the client's main runs. */
    public static void main(String[] args) throws ReflectiveOperationException {
        load();
        Class.forName("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static void startMixin(List<String> configs) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        MixinServiceStandIn service = (MixinServiceStandIn) MixinService.getService();
        IMixinTransformer transformer = service.findInternal(IMixinTransformerFactory.class).createTransformer();

        ByteBuddyAgent.install().addTransformer(new GameClassTransformer(transformer));
    }

    private static List<String> readMixinConfigs(URL modFile) throws IOException {
        List<String> configs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(modFile.openStream(), StandardCharsets.UTF_8))) {
            boolean inMixins = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.strip();
                if (line.startsWith("[")) {
                    // A line scan, not Forge's TOML parser: only lines such as config =
                    // "a.mixins.json" after a [[mixins]] header count, until the next line
                    // starting with [; a later [[mixins]] reopens the scan.
                    inMixins = line.equals("[[mixins]]");
                } else if (inMixins) {
                    Matcher matcher = MIXIN_CONFIG.matcher(line);
                    if (matcher.lookingAt()) {
                        configs.add(matcher.group(1));
                    }
                }
            }
        }
        return configs;
    }

    /** Names of the classes annotated with @Mod in the directory that holds the given mods.toml. */
    private static List<String> findModClasses(URL modFile) throws IOException {
        List<String> modClasses = new ArrayList<>();
        List<Path> classFiles;
        // Expects the mod unpacked on disk: the directory two levels above META-INF/mods.toml is
        // walked for class files; Forge also reads mods from jars.
        try (Stream<Path> files = Files.walk(toPath(modFile).getParent().getParent())) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            try (InputStream in = Files.newInputStream(file)) {
                addIfMod(in, modClasses);
            }
        }
        return modClasses;
    }

    private static void addIfMod(InputStream in, List<String> modClasses) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (node.visibleAnnotations != null) {
            for (AnnotationNode annotation : node.visibleAnnotations) {
                if (annotation.desc.equals(MOD_ANNOTATION)) {
                    modClasses.add(node.name.replace('/', '.'));
                }
            }
        }
    }

    private static void construct(ClassLoader loader, String modClass) {
        try {
            // Needs an accessible no-argument constructor; Forge also accepts constructors taking
            // its loading context.
            Class.forName(modClass, true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct mod " + modClass, e);
        }
    }

    private static Path toPath(URL url) {
        try {
            return Path.of(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Not a file: " + url, e);
        }
    }

    /** Passes each game class through the Mixin transformer as it loads. */
    private static final class GameClassTransformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        GameClassTransformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            // Only net/minecraft/ classes defined after the agent is installed pass through Mixin;
            // redefinitions and all other classes, mod classes included, keep their bytecode.
            if (className == null || classBeingRedefined != null || !className.startsWith(GAME_PACKAGE)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                return transformer.transformClassBytes(name, name, classfileBuffer);
            } catch (Throwable e) {
                // The JVM drops whatever a transformer throws, so a broken Mixin would otherwise go unnoticed.
                System.err.println("ModLoader: Mixin failed on " + name);
                e.printStackTrace();
                return classfileBuffer;
            }
        }
    }
}
