// Host example: plays the Fabric loader's and the game's part, which can't run here. It starts the
// mod from fabric.mod.json, applies its client mixins to the collision query as Mixin would, and
// takes commands, one a line (see README.md).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Host {
    private static final class_2960 CHANNEL = class_2960.method_60655("spyhitw", "packets");
    private static final String COLLISION_QUERY = "method_59920";

    private final class_310 client = class_310.method_1551();
    private final List<Method> collisionHandlers = new ArrayList<>();

    /** Starts the mod as the loader does, then loads a client world with the player at 0 0 0. */
    public Host() throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            // Each entry must be a plain class name here. Fabric Loader also accepts entries given
            // as objects with an adapter, and Class::member references.
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            JsonObject config = readJson(configName.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                Class<?> type = Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
                for (Method handler : type.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Only @Inject handlers that target the collision query at RETURN are kept and
                    // called. Mixin, by contrast, applies every injector a listed mixin declares.
                    if (inject != null && Arrays.asList(inject.method()).contains(COLLISION_QUERY)
                            && inject.at()[0].value().equals("RETURN")) {
                        handler.setAccessible(true);
                        collisionHandlers.add(handler);
                    }
                }
            }
        }
        client.field_1687 = new class_1937(true);
        client.field_1724 = new class_1657();
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Runs one command, then the client's queued tasks until none is left. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        class_1657 player = client.field_1724;
        switch (words[0]) {
            case "packet" -> ClientPlayNetworking.receive(CHANNEL, words.length > 1 ? HexFormat.of().parseHex(words[1]) : new byte[0]);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    client.runTasks();
                }
            }
            case "paused" -> client.paused = Boolean.parseBoolean(words[1]);
            case "player" -> {
                player.x = Double.parseDouble(words[1]);
                player.y = Double.parseDouble(words[2]);
                player.z = Double.parseDouble(words[3]);
                client.field_1773.method_19418().pos = new class_243(player.x, player.y, player.z);
            }
            case "spectator" -> player.spectator = Boolean.parseBoolean(words[1]);
            case "render" -> {
                client.method_61966().partialTick = Float.parseFloat(words[1]);
                WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(), new class_4597() { }));
            }
            case "collide" -> {
                double[] b = Arrays.stream(words, 1, 7).mapToDouble(Double::parseDouble).toArray();
                List<class_265> shapes = collide(player, new class_238(b[0], b[1], b[2], b[3], b[4], b[5]));
                if (shapes.isEmpty()) {
                    System.out.println("no shapes");
                }
                for (class_265 shape : shapes) {
                    for (class_238 box : shape.method_1090()) {
                        System.out.println("shape " + box.field_1323 + " " + box.field_1322 + " " + box.field_1321
                                + " " + box.field_1320 + " " + box.field_1325 + " " + box.field_1324);
                    }
                }
            }
            case "disconnect" -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
            default -> throw new IllegalArgumentException("unknown command: " + line);
        }
        client.runTasks();
    }

    /** The game's collision query, with each client mixin's RETURN handler applied to its result. */
    private List<class_265> collide(class_1657 player, class_238 box) throws Exception {
        List<class_265> entityCollisions = List.of();
        List<class_265> shapes = class_1297.method_59920(player, client.field_1687, entityCollisions, box);
        for (Method handler : collisionHandlers) {
            CallbackInfoReturnable<List<class_265>> cir = new CallbackInfoReturnable<>(COLLISION_QUERY, true, shapes);
            handler.invoke(null, player, client.field_1687, entityCollisions, box, cir);
            shapes = cir.getReturnValue();
        }
        return shapes;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !line.trim().startsWith("#")) {
                host.run(line);
            }
        }
    }
}
