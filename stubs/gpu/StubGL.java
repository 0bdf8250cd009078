// Stand-in for the GPU and its OpenGL ES 1.0 driver, which no host here provides. It hands out
// texture names, answers GL_MAX_TEXTURE_SIZE, and records the textured draws of the current
// frame (a frame starts at glClear); every other call is accepted and does nothing.
package gpu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StubGL implements InvocationHandler {
    public static final int MAX_TEXTURE_SIZE = 2048;

    /** One textured draw: the texture, the colour and the game points drawn (x, y pairs). */
    public static class Draw {
        public int texture;
        public float[] rgba;
        public float[] xy;
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, this);
    public final List<Draw> frame = new ArrayList<Draw>();
    public final List<Integer> textures = new ArrayList<Integer>();

    private int mNextName = 1;
    private int mBound;
    private final float[] mColor = { 1f, 1f, 1f, 1f };
    private FloatBuffer mVertex;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glClear":
                frame.clear();
                break;
            case "glGenTextures":
                int[] names = (int[]) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) {
                    names[(Integer) args[2] + i] = mNextName;
                    textures.add(mNextName++);
                }
                break;
            case "glDeleteTextures":
                int[] gone = (int[]) args[1];
                for (int i = 0; i < (Integer) args[0]; i++)
                    textures.remove(Integer.valueOf(gone[(Integer) args[2] + i]));
                break;
            case "glGetIntegerv":
                if ((Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE)
                    ((IntBuffer) args[1]).put(0, MAX_TEXTURE_SIZE);
                break;
            case "glBindTexture":
                // Deleting the bound texture leaves mBound unchanged here, whereas GL reverts the
                // binding to zero, so a later draw would still record the deleted name.
                mBound = (Integer) args[1];
                break;
            case "glColor4f":
                for (int i = 0; i < 4; i++)
                    mColor[i] = (Float) args[i];
                break;
            case "glVertexPointer":
                // The size and stride arguments are ignored: draws read vertices as packed x, y
                // pairs, where GL would honour both.
                mVertex = (FloatBuffer) args[3];
                break;
            case "glDrawArrays":
                Draw draw = new Draw();
                draw.texture = mBound;
                draw.rgba = mColor.clone();
                draw.xy = new float[(Integer) args[2] * 2];
                for (int i = 0; i < draw.xy.length; i++)
                    draw.xy[i] = mVertex.get((Integer) args[1] * 2 + i);
                frame.add(draw);
                break;
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        if (type == int.class)
            return 0;
        if (type == boolean.class)
            return false;
        return null;
    }
}
