// Host's part (stand-in for the game client's window and input): renders the open screen to a PNG, clicks it, sends it keys.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public final class ClientHost {
    private ClientHost() {}

    private static GuiGraphics paint(Screen screen) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics g = new GuiGraphics(mc.width, mc.height);
        screen.render(g, -1, -1, 0f);
        return g;
    }

    /** Renders the screen at the window size (mouse outside) and writes it as a PNG. */
    public static void writePng(Screen screen, Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            ImageIO.write(paint(screen).getImage(), "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Renders the screen and returns the texts it drew, in drawing order. */
    public static List<String> render(Screen screen) {
        return paint(screen).getDrawnTexts();
    }

    /** A left click at (x, y) on the open screen; false when none is open or nothing took it. */
    public static boolean click(double x, double y) {
        Screen screen = Minecraft.getInstance().screen;
        return screen != null && screen.mouseClicked(x, y, 0);
    }

    /** A key press (GLFW key code, e.g. 256 for Escape) on the open screen. */
    public static void key(int keyCode) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.keyPressed(keyCode, 0, 0);
    }
}
