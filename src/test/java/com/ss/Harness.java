/*
 * Test base that boots GMain in a libGDX HeadlessApplication with a mocked GL20 and a temporary
 * user home, then hands out frames one by one. The overridden render() draws only when it can take
 * a permit from the frames semaphore, so the loop idles until step() releases permits. step()
 * waits until every permit is used, then runs an empty task on the loop, so the test resumes only
 * after the last frame has finished. Other helpers read private fields by reflection, tap actors
 * through the stage and search the actor tree by class or by atlas region name. start() must come
 * before any other helper, and stop() runs after each test.
 */
package com.ss;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.platform.IPlatform;
import com.ss.core.util.GStage;
import org.junit.jupiter.api.AfterEach;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

/**
 * Runs GMain in a HeadlessApplication, on a GL20 mock, frame by frame: the game only renders the
 * frames a test grants through step() or advance(), each 1/60 s long.
 */
public abstract class Harness {
    /**
     * The static block points user.home at a new temporary directory before any preferences are
     * read, so the headless backend loads its .prefs files from what start() writes there.
     */
    static final File HOME;

    static {
        try {
            HOME = Files.createTempDirectory("cardgame-home").toFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("user.home", HOME.getPath());
    }

    protected HeadlessApplication app;
    protected TestPlatform platform = new TestPlatform();
    /**
     * Holds the frames still to be rendered; it starts at zero, so nothing renders until step()
     * releases permits.
     */
    private final Semaphore frames = new Semaphore(0);

    /**
     * The ad service of the phone, as a test sets it up: the reward video pays what reward says.
     */
    protected static class TestPlatform implements IPlatform {
        /**
         * Counts the game's calls to ShowFullscreen, so a test can check how many fullscreen ads
         * were requested.
         */
        public int fullscreenShown;
        public boolean reward = true;

        public void log(String message) {
        }

        public void ShowFullscreen() {
            fullscreenShown++;
        }

        public boolean isVideoRewardReady() {
            return true;
        }

        public void ShowVideoReward(OnVideoRewardClosed callback) {
            // The callback runs at once, on the caller's thread, so the game learns the outcome
            // before ShowVideoReward returns.
            callback.onVideoRewardClosed(reward);
        }
    }

    /**
     * Starts the game with these saved prefs ("MyData"), and runs it to the start screen.
     */
    protected void start(Map<String, Object> prefs) throws Exception {
        File dir = new File(HOME, ".prefs");
        dir.mkdirs();
        Properties properties = new Properties();
        // Every value is stored as its String.valueOf text, so 1000 becomes "1000" and true
        // becomes "true"; the file is a Properties XML file named MyData.
        prefs.forEach((key, value) -> properties.setProperty(key, String.valueOf(value)));
        try (OutputStream out = new FileOutputStream(new File(dir, "MyData"))) {
            properties.storeToXML(out, null);
        }
        // The GL mock is installed before the application exists, so the game's create(), which
        // runs on the loop thread, already finds it.
        Gdx.gl = Gdx.gl20 = mockGL();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A rate of zero removes the sleep between loop iterations, so the frames semaphore alone
        // sets the pace.
        config.updatesPerSecond = 0;
        app = new HeadlessApplication(new GMain(platform) {
            @Override
            public void render() {
                try {
                    // The 1 ms wait keeps the loop from spinning hot, and it lets render() return
                    // so that posted tasks still run when no frame is granted.
                    if (frames.tryAcquire(1, TimeUnit.MILLISECONDS)) super.render();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, config);
        gl(() -> {
            // This runs on the loop after create() and installs graphics with a fixed 1/60 s delta
            // and a 1280x720 size, so each frame advances game time by the same step whatever the
            // wall clock does; resize then lays the game out for that size.
            Gdx.graphics = new MockGraphics() {
                @Override
                public float getDeltaTime() {
                    return 1 / 60f;
                }

                @Override
                public int getWidth() {
                    return 1280;
                }

                @Override
                public int getHeight() {
                    return 720;
                }
            };
            app.getApplicationListener().resize(1280, 720);
        });
        // One frame lets the first screen render before the test continues.
        step(1);
    }

    static GL20 mockGL() {
        // stubOnly records no invocations, which matters because the game makes a very large
        // number of GL calls.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        doAnswer(call -> {
            int name = call.getArgument(1);
            // Compile and link queries report success by writing 1 into the buffer; any other
            // query leaves the buffer untouched.
            if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS) ((IntBuffer) call.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(call -> {
            int name = call.getArgument(1);
            if (name == GL20.GL_LINK_STATUS) ((IntBuffer) call.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        // Shader and program handles are nonzero, because libGDX treats a zero handle from
        // creation as a failure.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Framebuffers report complete, since FrameBuffer throws on any other status.
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        return gl;
    }

    /**
     * Closes the window: the game's dispose() runs on its own thread.
     */
    @AfterEach
    protected void stop() throws Exception {
        if (app == null) return;
        Thread loop = (Thread) field(app, "mainLoopThread");
        // exit() asks the loop to stop, and the game's dispose() then runs on the loop thread; the
        // join waits up to 10 s for it.
        app.exit();
        loop.join(10000);
        // Clearing app makes a second call return at once, as when a test has already called
        // stop() itself before the AfterEach call.
        app = null;
    }

    protected <T> T gl(Callable<T> call) throws Exception {
        // Runs the call on the loop thread between frames and blocks for up to 30 s; an exception
        // thrown there comes back wrapped in an ExecutionException.
        CompletableFuture<T> result = new CompletableFuture<>();
        app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    protected void gl(Runnable run) throws Exception {
        gl(() -> {
            run.run();
            return null;
        });
    }

    /**
     * Renders n frames, and waits until they are done.
     */
    protected void step(int n) throws Exception {
        // Polls until render() has taken every permit, and fails after 60 s or once the loop
        // thread has died.
        frames.release(n);
        long end = System.currentTimeMillis() + 60000;
        Thread loop = field(app, "mainLoopThread");
        while (frames.availablePermits() > 0) {
            if (System.currentTimeMillis() > end || !loop.isAlive()) throw new AssertionError("frames did not run");
            Thread.sleep(1);
        }
        // The empty task runs only on the next loop iteration, after the render that took the last
        // permit has returned.
        gl(() -> null);
    }

    protected void advance(float seconds) throws Exception {
        // Seconds are rounded to whole frames: 0.6 s gives 36 frames, 0.1 s gives 6 and 2.1 s
        // gives 126.
        step(Math.round(seconds * 60));
    }

    /**
     * Steps up to limit seconds until the condition holds; fails if it never does.
     */
    protected void until(float limit, Callable<Boolean> condition) throws Exception {
        // The condition is checked on the loop thread limit times 10 times, with 0.1 s between
        // checks, so until(3, ...) makes up to 30 checks over 3 s of game time.
        for (int i = 0; i < limit * 10; i++) {
            if (gl(condition)) return;
            advance(0.1f);
        }
        throw new AssertionError("not reached in " + limit + " s");
    }

    /**
     * The screen the game shows now.
     */
    protected <T> T screen() throws Exception {
        // field() walks up to GMain to find screen, since the anonymous subclass made in start()
        // declares no fields of its own.
        return field(app.getApplicationListener(), "screen");
    }

    protected static Stage stage() {
        return GStage.getStage();
    }

    /**
     * A player's tap in the middle of the actor.
     */
    protected void click(Actor actor) throws Exception {
        gl(() -> {
            // The centre of the actor is mapped into stage coordinates, and the down and up events
            // land on the same point, so click listeners fire; one frame then lets the game react.
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            stage().touchDown((int) at.x, (int) at.y, 0, 0);
            stage().touchUp((int) at.x, (int) at.y, 0, 0);
        });
        step(1);
    }

    /**
     * Whether the actor is on the stage, in a layer.
     */
    protected static boolean onStage(Actor actor) {
        return actor.getStage() != null;
    }

    /**
     * Counts the actors of this class on the stage.
     */
    protected static int count(Class<?> type) {
        return count(stage().getRoot(), type);
    }

    /**
     * An actor that matches is counted and, if it is a group, its children are searched as well.
     */
    private static int count(Group group, Class<?> type) {
        int n = 0;
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) n++;
            if (actor instanceof Group) n += count((Group) actor, type);
        }
        return n;
    }

    /**
     * The first visible image on the stage showing that atlas region, or null.
     */
    protected static Image find(String region) {
        return find(stage().getRoot(), region);
    }

    private static Image find(Group group, String region) {
        for (Actor actor : group.getChildren()) {
            // An invisible actor is skipped together with its whole subtree.
            if (!actor.isVisible()) continue;
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                TextureRegion shown = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
                // Only images drawn with a TextureRegionDrawable backed by an AtlasRegion can
                // match, and the region name must be equal.
                if (shown instanceof AtlasRegion && ((AtlasRegion) shown).name.equals(region)) return (Image) actor;
            }
            Image found = actor instanceof Group ? find((Group) actor, region) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads a field the game keeps to itself.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // Passing a Class reads a static field, with a null owner for get().
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // Moves on to superclasses until the field turns up; past Object the
                // NoSuchFieldException is rethrown.
                type = type.getSuperclass();
                if (type == null) throw e;
            }
        }
    }
}
