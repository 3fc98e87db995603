/*
 * Holds the component list together with one SpriteBatch and one ShapeRenderer that every
 * component draws with, and maps libGDX's screen and input callbacks onto that list. On resize the
 * batch projection is set to the window's pixels and each component gets the new size. Only then
 * does the resized hook run. show makes this screen the global input processor. Subclasses add
 * components and fill in updateModels, which render calls before drawing. Key presses and mouse
 * movement are not passed on and return false.
 */
package com.ralnoro.lib.gui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ralnoro.lib.gui.components.Component;

import java.util.ArrayList;

/**
 * A screen of components: each frame runs updateModels, then draws the visible components in the
 * order they were added, in screen pixels. Input goes to the components the other way round, the
 * last added first, until one of them takes it.
 */
public abstract class MyScreen implements Screen, InputProcessor {

    protected Game game;
    /**
     * Add order is draw order and the reverse of input priority; the list is read afresh each
     * frame and event, so a component added later takes part at once.
     */
    private final ArrayList<Component> components = new ArrayList<Component>();
    /**
     * Created with the screen, so construction needs a GL context; released in dispose.
     */
    private final SpriteBatch batch = new SpriteBatch();
    /**
     * Passed to every draw but never begun or given a projection in this class.
     */
    private final ShapeRenderer shapeRenderer = new ShapeRenderer();

    public MyScreen(Game game) {
        this.game = game;
    }

    public void addComponent(Component component) {
        components.add(component);
    }

    protected abstract void updateModels(float delta);

    /**
     * Runs after every component has been resized; screens scale their fonts here.
     */
    public void resized(int width, int height) {
    }

    @Override
    public void render(float delta) {
        // Models are updated before the clear, so everything drawn shows this frame's state.
        updateModels(delta);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        for (int i = 0; i < components.size(); i++) {
            // Hidden components are skipped here, yet resize still reaches them.
            if (components.get(i).isVisible) {
                components.get(i).draw(batch, shapeRenderer);
            }
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Origin at the bottom left with y upward, while Components keep y from the top: on an 800
        // pixel high window a component at y 20 and 50 high is drawn at 800 - 20 - 50 = 730.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        for (Component component : components) {
            component.resize(width, height);
        }
        // Runs last, so the hook sees every component already laid out for the new size.
        resized(width, height);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        // Catching BACK keeps the system from acting on it; keyDown below does not react to it
        // either.
        Gdx.input.setCatchKey(Keys.BACK, true);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose();
        shapeRenderer.dispose();
    }

    /**
     * The processors of the visible, enabled components, last added first, asked for anew at each
     * event because a panel rebuilds its processor on every call.
     */
    private ArrayList<InputProcessor> inputProcessors() {
        ArrayList<InputProcessor> processors = new ArrayList<InputProcessor>();
        for (int i = components.size() - 1; i >= 0; i--) {
            Component component = components.get(i);
            // A disabled component is still drawn but gets no input.
            if (component.isVisible && component.isEnabled && component.hasInputProcessor()) {
                processors.add(component.getInputProcessor());
            }
        }
        return processors;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The first processor that returns true ends the loop, so a button takes a touch before
        // anything added ahead of it; the other touch methods and scrolled work the same way.
        for (InputProcessor processor : inputProcessors()) {
            if (processor.touchDown(screenX, screenY, pointer, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor processor : inputProcessors()) {
            if (processor.touchUp(screenX, screenY, pointer, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (InputProcessor processor : inputProcessors()) {
            if (processor.touchDragged(screenX, screenY, pointer)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (InputProcessor processor : inputProcessors()) {
            if (processor.scrolled(amountX, amountY)) {
                return true;
            }
        }
        return false;
    }
}
