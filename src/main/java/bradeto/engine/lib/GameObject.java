package bradeto.engine.lib;

/**
 * A game object is a ButtonObject placed with a frame of its own and drawn on its own layer.
 */
public class GameObject extends ButtonObject
{
    public void SetObject(Sprite sprite, int type, int layer, float x, float y, int motion, int frame)
    {
        SetButton(sprite, type, layer, x, y, motion);
        this.frame = frame;
    }

    /**
     * Draws like ButtonObject on the object's own layer, without text.
     */
    public void DrawSprite(GameInfo Rendering)
    {
        DrawSprite(null, (int)layer, Rendering, null);
    }
}
