/*
 * Represents one on-screen element that draws a frame of a Sprite animation, shows optional text
 * or numbers over it, and reacts to touches. Callers configure it through SetButton, SetLinkTo and
 * the text setters. Each frame, DrawSprite calls PutSprite to recompute the screen bounds x1..y2,
 * and CheckButton later tests touch points against those bounds, so hit testing uses the most
 * recent draw. The type field selects both the drawing path and the click state machine. Elements
 * coordinate through the GameInfo flags ClickButton and ListFlag, and through a target parent
 * whose mask region clips and gates its children.
 */
package bradeto.engine.lib;

import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public class ButtonObject
{
    /**
     * Alignment codes read from ButtonText.align when a numeric value is drawn with a sprite;
     * DrawSprite's switch handles only these three values.
     */
    public class ButtonTextAlign
    {
        public final static int TEXT_LEFT = 0;
        public final static int TEXT_CENTER = 1;
        public final static int TEXT_RIGHT = 2;
    }

    /**
     * One text or number slot in the Text array. When sprite is null the text is drawn with the
     * Font; otherwise text holds a decimal number drawn with sprite glyphs.
     */
    public class ButtonText
    {
        public Sprite sprite=null;
        public int xsize=0;
        public int ysize=0;
        public int motion=0;
        public int align=0;
        public float x=0.0f;
        public float y=0.0f;
        public float size=0.0f;
        public float red = 1.0f;
        public float green = 1.0f;
        public float blue = 1.0f;
        public String text = "";
    }

    /**
     * Selects behaviour. In CheckButton, 1 toggles, 2 clicks, 3 acts while held and 4 is a radio
     * button. In DrawSprite, 5 to 9 draw energy gauges, 10 and 11 are drag-scrolled panels, and
     * any other value draws plainly.
     */
    public int type = 0;
    public Sprite pattern;	//패턴
    public float x = 0.0f,y = 0.0f;
    /**
     * Set to the start position by SetButton. For type 10 and 11 panels, oy and ox are the upper
     * limits that y and x are clamped to.
     */
    public float ox = 0.0f,oy = 0.0f;
    /**
     * Lower clamp limits for y (type 10) and x (type 11). Init sets them to zero.
     */
    public float lx = 0.0f,ly = 0.0f;
    /**
     * Scaled pixel size of the current image, written only by Zoom and SetZoom.
     */
    public float zx = 0.0f,zy = 0.0f;
    public float scalex = 1.0f,scaley = 1.0f;
    public int motion = 0;
    public float frame = 0.0f;
    public int frmnum = 0;
    public float angle = 0.0f;

    /**
     * Screen bounds from the last PutSprite, inclusive on both ends, in pixels. They exclude rx/ry
     * and the scroll offset. CheckPos and CheckButton read them.
     */
    public int x1 = 0;
    public int y1 = 0;
    public int x2 = 0;
    public int y2 = 0;

    /**
     * Extra draw offset added to x and y when rendering. It is not included in the x1..y2 hit
     * bounds.
     */
    public float rx = 0.0f;
    public float ry = 0.0f;

    public float trans = 1.0f;

    public boolean scroll = false;
    public boolean flip = false;

    public boolean show = true;
    public boolean dead = false;
    public boolean fade = true;

    public int effect = 0;

    /**
     * Compared with now_layer by DrawSprite for panels and by CheckLayerButton. SetButton takes it
     * as an int, so only whole values are set there.
     */
    public float layer = 0.0f;

    /**
     * Click state code. 100 is idle, 102 is pressed inside the bounds, 101 is released inside
     * after a press (types 2 and 4), and 103 is a completed toggle (type 1).
     */
    public int click = 100;

    public int move = 0;
    public int delay = 0;
    public int direct = 0;
    public int current = 0;

    public float speed = 0.0f;
    /**
     * For type 10/11 panels this is how much scrpower loses each frame. A negative value freezes
     * the panel's dragging and inertia.
     */
    public float gravity = 0.0f;

    public int vibrate = 0;

    /**
     * Mask region in screen pixels. A panel draws only inside it and takes drags that start inside
     * it. Children copy it through SetLinkTo. When all four values sum to zero, the code treats
     * the region as unset.
     */
    public int mx1 = 0;
    public int my1 = 0;
    public int mx2 = 0;
    public int my2 = 0;

    /**
     * Set by Init, SetButton and ResetTimer, and copied by CopyFrom. Nothing shown reads it.
     */
    public long timer = System.currentTimeMillis();

    /**
     * Percentage from 0 to 100 used by gauge types 5 to 9. 100 draws the full image, and lower
     * values cut away (1 - energy/100) of the width or height.
     */
    public float energy = 100.0f;
    /**
     * Parent element set by SetLinkTo. When it is non-null, DrawSprite places this element at the
     * parent's position plus mx/my each frame and clips it to the parent's mask region.
     */
    public ButtonObject target = null;
    /**
     * Another element whose frame is set to 0 when this type 4 element is selected. It must be
     * non-null before a type 4 release lands inside the bounds.
     */
    public ButtonObject radio_target = null;

    public int number = 0;

    /**
     * Optional clip rectangle set by SetClip. The default -1 means off, and DrawSprite applies it
     * only when all four are non-negative, there is no target, and the type takes the default
     * path.
     */
    private int cx1=-1;
    private int cy1=-1;
    private int cx2=-1;
    private int cy2=-1;

    /**
     * Ten slots, 0 to 9. Setters ignore an out-of-range index, and empty slots stay null until a
     * setter creates them.
     */
    public ButtonText[] Text = new ButtonText[10];

    /**
     * Shared by several paths. SetButton stores the start position here, SetLinkTo stores the
     * offset from the parent, and type 10/11 panels store the drag anchor.
     */
    private float mx = 0.0f;
    private float my = 0.0f;

    public int group = -1;
    public int index = -1;

    public float power = 0.0f;
    public float fadevalue=1.0f;
    /**
     * Inertia for type 10/11 panels. Each frame moves the position by scrpower/100 pixels and
     * brings scrpower toward zero by gravity.
     */
    public float scrpower=0.0f;

    /**
     * Set when a type 1 toggle completes and cleared by Init and ResetButton, so callers can poll
     * it once per toggle.
     */
    public boolean check_click = false;

    /**
     * CopyFrom shares this object rather than copying it.
     */
    public Rect rect = new Rect();

    /**
     * Resets most fields to their defaults and empties all ten text slots. number, group, index,
     * power, scrpower and rect keep their values.
     */
    public void Init()
    {
        type = 0;
        pattern = null;
        layer = 0.0f;
        x = 0.0f; y = 0.0f; ox = 0.0f; oy = 0.0f; mx = 0.0f; my = 0.0f; lx = 0.0f; ly = 0.0f; zx = 0.0f; zy = 0.0f;
        scalex = 1.0f; scaley = 1.0f;	motion = 0; frame = 0.0f; frmnum = 0; angle = 0.0f;
        move = 0; delay = 0;
        click = 100;
        x1 = 0;y1 = 0; x2 = 0; y2 = 0; mx1 = 0;my1 = 0; mx2 = 0;my2 = 0;
        rx = 0.0f; ry = 0.0f;
        speed = 0.0f; gravity = 0.0f; vibrate = 0;
        direct = 0; current = 0; effect = 0;
        trans = 1.0f;
        fadevalue=1.0f;
        energy = 100.0f;
        scroll = false; flip = false; show = true; dead = false;
        fade = true;
        timer = System.currentTimeMillis();
        target = null; radio_target = null;
        check_click = false;
        for (int i=0;i<Text.length;i++)
        {
            Text[i] = null;
        }
    }

    /**
     * Copies every state field from src, including the private mask, clip and anchor values.
     * pattern, rect, target, radio_target and the ButtonText entries are shared references, so
     * changing a text slot through one element afterward also changes it for the other.
     */
    public void CopyFrom(ButtonObject src)
    {
        number = src.number;
        type = src.type;
        pattern = src.pattern;
        layer = src.layer;
        x = src.x; y = src.y; ox = src.ox; oy = src.oy; lx = src.lx; ly = src.ly;	zx = src.zx; zy = src.zy;
        mx = src.mx; my = src.my;
        rect = src.rect;
        click = src.click;
        gravity = src.gravity;
        vibrate = src.vibrate;
        scalex = src.scalex; scaley = src.scaley;
        motion = src.motion; frame = src.frame; frmnum = src.frmnum;
        index = src.index; group = src.group;
        angle = src.angle;
        speed = src.speed;
        move = src.move; delay = src.delay;
        x1 = src.x1;y1 = src.y1; x2 = src.x2; y2 = src.y2; mx1 = src.mx1; my1 = src.my1; mx2 = src.mx2; my2 = src.my2;
        cx1 = src.cx1; cy1 = src.cy1; cx2 = src.cx2; cy2 = src.cy2;
        rx = src.rx; ry = src.ry;
        direct = src.direct; current = src.current; effect = src.effect;
        trans = src.trans;
        scroll = src.scroll; flip = src.flip; show = src.show; dead = src.dead;
        fade = src.fade;
        fadevalue=src.fadevalue;
        timer = src.timer;
        radio_target=src.radio_target;
        target = src.target;
        for (int i=0;i<Text.length;i++)
        {
            Text[i] = src.Text[i];
        }
    }


    public void ResetTimer()
    {
        timer = System.currentTimeMillis();
    }

    /**
     * Calls Init first, so any text, link or clip set earlier is dropped. Then it places the
     * element at (x, y), recording that spot as both the origin (ox/oy) and the anchor (mx/my).
     */
    public void SetButton(Sprite sprite,int type,int layer,float x,float y,int mot)
    {
        Init();

        this.type = type;
        this.layer = layer;
        pattern = sprite;
        motion = mot; frame = 0.0f;
        this.x=x; this.y=y; ox=x; oy=y;
        mx = x; my = y;
        timer = System.currentTimeMillis();
    }

    /**
     * Advances the frame and holds it at the last frame of the motion. With Count 4, frame 3.5
     * plus 1 becomes 3.
     */
    public void AddFrame(float value)
    {
        frame+=value;
        if (frame >= pattern.Count[motion]) frame = pattern.Count[motion]-1;
    }
    /**
     * Advances the frame and wraps it straight back to 0 instead of keeping the remainder. With
     * Count 4, 3.5 plus 1 gives 0, not 0.5.
     */
    public void AddFrameLoop(float value)
    {
        frame+=value;
        if (frame >= pattern.Count[motion]) frame = 0;
    }


    /**
     * Steps the frame back and stops at 0.
     */
    public void SubFrame(float value)
    {
        frame-=value;
        if (frame < 0) frame = 0;
    }
    /**
     * Steps the frame back and wraps it to the last frame. With Count 4, 0.5 minus 1 gives 3.
     */
    public void SubFrameLoop(float value)
    {
        frame-=value;
        if (frame  < 0) frame = pattern.Count[motion]-1;
    }

    /**
     * True once the frame has reached the last index of the motion. That is the point where
     * AddFrame stops changing it.
     */
    public boolean EndFrame()
    {
        if (frame >= pattern.Count[motion]-1) return true;
        return false;
    }


    /**
     * Computes the screen bounds for the current frame without drawing. It does nothing if there
     * is no sprite, the motion is out of range, or the image number is negative. The Rendering
     * argument is not read.
     */
    public void PutSprite(GameInfo Rendering)
    {
        if (pattern==null) return;
        if (motion < 0 || motion >= pattern.TotalMot) return;

        // Global animation index: the motion's first entry plus the whole frame, capped at the
        // motion's last frame.
        int len = pattern.Start[motion] + Math.min(((int)frame),pattern.Count[motion]-1);

        if (len < 0 || len > pattern.TotalAni) return;

        int number = pattern.Num[len];

        if (number < 0) return;

        float px = 0;
        float py = 0;

        // Remembers the global animation index of the frame just laid out.
        frmnum = len;

        // Unflipped, the sprite's Sx/Sy offset is added to x/y after scaling. For example, x 100,
        // Sx 4, Xsize 20 and scale 1 give x1 104 and x2 123.
        if (flip == false)
        {
            px = x + pattern.Sx[len]*scalex;
            py = y + pattern.Sy[len]*scaley;
        }
        else
        {
            // Flipped, the image is mirrored around x. The same numbers give px = 100 - (4 + 20) =
            // 76, so x1 is 76 and x2 is 95.
            px = x - (pattern.Sx[len] + pattern.Xsize[number])*scalex;
            py = y + pattern.Sy[len]*scaley;
        }


        x1 = (int)px;
        y1 = (int)py;

        // The minus 1 makes the bounds inclusive, so GetXsize returns exactly Xsize times scalex,
        // for example 123 - 104 + 1 = 20.
        x2 = (int)(px+pattern.Xsize[number]*scalex-1);
        y2 = (int)(py+pattern.Ysize[number]*scaley-1);
    }

    /**
     * Draws the element for the current frame, then its text slots. Most types call PutSprite
     * before drawing, so x1..y2 are current for the clipping here and for hit tests afterward. The
     * last four PutAniRealClip arguments are pixel amounts cut from the left, top, right and
     * bottom edges, as the region arithmetic below shows.
     */
    public void DrawSprite(GL10 gl, int now_layer, GameInfo Rendering, Font Font)
    {
        // Gauge types 5 and 7 empty from the right. The amount cut is the drained share of the
        // width.
        if (type == 5 || type == 7)
        {
            PutSprite(Rendering);
            // Uses the width from the PutSprite just above. For example, a width of 200 at energy
            // 75 gives len = 200 × 0.25 = 50 pixels cut from the right edge.
            float len = (x2-x1+1) * (1.0f-energy/100.0f);
            // Elements marked scroll are drawn shifted by the renderer's scroll offset. Their hit
            // bounds are not shifted.
            int kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
            int ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
            if (show) {
                // A linked gauge follows its parent. It is moved first, and PutSprite runs again
                // so the bounds used for clipping match the new position.
                if (target != null) {
                    this.x = target.x + mx;
                    this.y = target.y + my;
                    kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
                    ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
                    PutSprite(Rendering);
                    if (show) {
                        // With a parent mask set, the gauge is skipped when it lies wholly outside
                        // the mask. Otherwise the right cut is the larger of the drained length
                        // and the part beyond the mask.
                        if (target.mx1 + target.my1 + target.mx2 + target.my2 != 0) {
                            if (x2 < target.mx1 || y2 < target.my1) return;
                            if (x1 > target.mx2 || y1 > target.my2) return;

                            pattern.PutAniRealClip(Rendering, kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue,
                                    Math.max(0, target.mx1 - x1), Math.max(0, target.my1 - y1),
                                    Math.max((int) len, x2 - target.mx2), Math.max(0, y2 - target.my2));
                        } else {
                            pattern.PutAniRealClip(Rendering, kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue, 0, 0, (int) len, 0);
                        }
                    }
                } else {
                    pattern.PutAniRealClip(Rendering,kx, ky, motion, (int)frame, scalex, scaley, angle, trans, effect, fade, fadevalue, 0, 0, (int)len, 0);
                }
            }
        }
        else if (type == 6)
        {
            PutSprite(Rendering);
            float len = (x2-x1+1) * (1.0f-energy/100.0f);
            int kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
            int ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
            if (show) {
                if (target != null) {
                    this.x = target.x + mx;
                    this.y = target.y + my;
                    kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
                    ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);

                    PutSprite(Rendering);
                    if (show) {
                        if (target.mx1 + target.my1 + target.mx2 + target.my2 != 0) {
                            if (x2 < target.mx1 || y2 < target.my1) return;
                            if (x1 > target.mx2 || y1 > target.my2) return;
                            pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue,
                                    Math.max((int) len, target.mx1 - x1), Math.max(0, target.my1 - y1),
                                    Math.max(0, x2 - target.mx2), Math.max(0, y2 - target.my2));
                        } else {
                            pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue, (int) len, 0, 0, 0);
                        }
                    }
                }
                else
                {
                    pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame, scalex, scaley, angle, trans, effect, fade, fadevalue, (int) len, 0, 0, 0);
                }
            }
        }
        else if (type == 8)
        {
            PutSprite(Rendering);
            float len = (y2-y1+1) * (1.0f-energy/100.0f);
            int kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
            int ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
            if (show) {
                if (target != null) {
                    this.x = target.x + mx;
                    this.y = target.y + my;
                    kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
                    ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
                    PutSprite(Rendering);
                    if (show) {
                        if (target.mx1 + target.my1 + target.mx2 + target.my2 != 0)
                        {
                            if (x2 < target.mx1 || y2 < target.my1) return;
                            if (x1 > target.mx2 || y1 > target.my2) return;
                            pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue,
                                    Math.max(0, target.mx1 - x1), Math.max((int) len, target.my1 - y1),
                                    Math.max(0, x2 - target.mx2), Math.max(0, y2 - target.my2));
                        }
                        else
                        {
                            pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue, 0, (int) len, 0, 0);
                        }
                    }
                }
                else
                {
                    pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame, scalex, scaley, angle, trans, effect, fade, fadevalue, 0, (int) len, 0, 0);
                }
            }
        }
        else if (type == 9)
        {
            PutSprite(Rendering);
            float len = (y2-y1+1) * (1.0f-energy/100.0f);
            int kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
            int ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
            if (show) {
                if (target != null) {
                    this.x = target.x + mx;
                    this.y = target.y + my;
                    kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
                    ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
                    PutSprite(Rendering);
                    if (show) {
                        if (target.mx1 + target.my1 + target.mx2 + target.my2 != 0) {
                            if (x2 < target.mx1 || y2 < target.my1) return;
                            if (x1 > target.mx2 || y1 > target.my2) return;
                            pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue,
                                    Math.max(0, target.mx1 - x1), Math.max(0, target.my1 - y1),
                                    Math.max(0, x2 - target.mx2), Math.max((int) len, y2 - target.my2));
                        } else {
                            pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame,
                                    scalex, scaley, angle, trans, effect, fade, fadevalue, 0, 0, 0, (int) len);
                        }
                    }
                }
                else
                {
                    pattern.PutAniRealClip(Rendering,kx, ky, motion, (int) frame, scalex, scaley, angle, trans, effect, fade, fadevalue, 0, 0, 0, (int) len);
                }
            }
        }
        else if (type == 10)
        {
            // Dragging and inertia apply only on the active layer and while gravity is
            // non-negative. The panel is still drawn on other layers.
            if (layer == now_layer && gravity >= 0)
            {
                // A drag counts only if the touch began (FirstX/FirstY) inside the mask region.
                if (Rendering.FirstX >= mx1 && Rendering.FirstY >= my1 && Rendering.FirstX <= mx2 && Rendering.FirstY <= my2)
                {
                    // While the finger moves, y follows the anchor plus the drag distance. Inertia
                    // is cancelled, and ListFlag makes CheckButton ignore every button for this
                    // touch.
                    if (Rendering.MoveY != 0)
                    {
                        y = my + Rendering.MoveY;
                        scrpower=0;
                        Rendering.ListFlag=true;
                    }
                    else
                    {
                        // When there is no movement, the anchor follows the current y, so the next
                        // drag starts from where the panel now sits.
                        my = y;
                    }
                }

                // Inertia decays toward zero by gravity per frame without crossing it. For
                // example, scrpower -500 with gravity 100 moves y by -5, -4, -3, -2, -1 and then
                // stops.
                if (scrpower<0)
                {
                    y += scrpower/100;
                    scrpower+=gravity;
                    if (scrpower>0) scrpower=0;
                }

                if (scrpower>0)
                {
                    y += scrpower/100;
                    scrpower-=gravity;
                    if (scrpower<0) scrpower=0;
                }

                // Keeps y between ly and oy. ly must not exceed oy, or the last clamp wins.
                if (y > oy) y = oy;
                if (y < ly) y = ly;

            }
            // Panels skip drawing when their bounds fall wholly outside their own mask, and are
            // clipped to it otherwise. No scroll offset is applied here.
            PutSprite(Rendering);
            if (x2 < mx1 || y2 < my1) return;
            if (x1 > mx2 || y1 > my2) return;
            if (show)
            {
                pattern.PutAniRealClip(Rendering,(int)(x + rx), (int)(y + ry), motion, (int)frame,
                        scalex, scaley, angle, trans, effect, fade, fadevalue,
                        Math.max(0, mx1-x1), Math.max(0, my1-y1),
                        Math.max(0, x2-mx2), Math.max(0, y2-my2));
            }
        }
        else if (type == 11)
        {
            // Same rules as type 10, applied to x, mx, MoveX and the limits lx..ox.
            if (layer == now_layer && gravity >= 0)
            {
                if (Rendering.FirstX >= mx1 && Rendering.FirstY >= my1 && Rendering.FirstX <= mx2 && Rendering.FirstY <= my2)
                {
                    if (Rendering.MoveX != 0)
                    {
                        x = mx + Rendering.MoveX;
                        scrpower=0;
                        Rendering.ListFlag=true;
                    }
                    else
                    {
                        mx = x;
                    }
                }

                if (scrpower<0)
                {
                    x += scrpower/100;
                    scrpower+=gravity;
                    if (scrpower>0) scrpower=0;
                }

                if (scrpower>0)
                {
                    x += scrpower/100;
                    scrpower-=gravity;
                    if (scrpower<0) scrpower=0;
                }

                if (x > ox) x = ox;
                if (x < lx) x = lx;

            }
            PutSprite(Rendering);
            if (x2 < mx1 || y2 < my1) return;
            if (x1 > mx2 || y1 > my2) return;
            if (show)
            {
                pattern.PutAniRealClip(Rendering,(int)(x + rx), (int)(y + ry), motion, (int)frame,
                        scalex, scaley, angle, trans, effect, fade, fadevalue,
                        Math.max(0, mx1-x1), Math.max(0, my1-y1),
                        Math.max(0, x2-mx2), Math.max(0, y2-my2));
            }
        }
        else
        {
            // Default drawing. A linked element follows its parent and is clipped to the parent's
            // mask, without the scroll offset.
            if (target != null)
            {
                this.x = target.x + mx;
                this.y = target.y + my;
                PutSprite(Rendering);

                if (show)
                {
                    // An all-zero parent mask means no clipping. Otherwise an element wholly
                    // outside the mask is not drawn.
                    if (target.mx1 + target.my1 + target.mx2 + target.my2 != 0)
                    {
                        if (x2 < target.mx1 || y2 < target.my1) return;
                        if (x1 > target.mx2 || y1 > target.my2) return;

                        pattern.PutAniRealClip(Rendering,(int)(x + rx), (int)(y + ry),motion, (int)frame,
                                scalex, scaley, angle, trans, effect, fade, fadevalue,
                                Math.max(0, target.mx1 - x1), Math.max(0, target.my1 - y1),
                                Math.max(0, x2 - target.mx2), Math.max(0, y2 - target.my2));
                    } else
                    {
                        pattern.PutAniRealClip(Rendering,(int)(x + rx), (int)(y + ry),motion, (int)frame,
                                scalex, scaley, angle, trans, effect, fade, fadevalue, 0, 0, 0, 0);
                    }
                }
            }
            else
            {
                // An unlinked element subtracts the scroll offset when scroll is set.
                int kx = (int)(x + rx)-(scroll == true ? (int)Rendering.ScrollX : 0);
                int ky = (int)(y + ry)-(scroll == true ? (int)Rendering.ScrollY : 0);
                PutSprite(Rendering);
                if (show)
                {
                    // The clip from SetClip is used only when all four corners are non-negative.
                    // SetClip(-1, -1, -1, -1) turns it off.
                    if (cx1 >= 0 && cy1 >= 0 && cx2 >= 0 && cy2 >= 0)
                    {
                        pattern.PutAniRealClip(Rendering,kx, ky,motion, (int)frame,
                                scalex, scaley, angle, trans, effect, fade, fadevalue,
                                Math.max(0, cx1 - x1), Math.max(0, cy1 - y1),
                                Math.max(0, x2 - cx2), Math.max(0, y2 - cy2));
                    }
                    else
                    {
                        pattern.PutAniRealClip(Rendering,kx, ky,motion, (int)frame,
                                scalex, scaley, angle, trans, effect, fade, fadevalue, 0, 0, 0, 0);
                    }
                }
            }
        }

        // Text is drawn only when a Font is passed and the element is visible.
        if (Font == null) return;

        if (!show) return;

        for (int i=0;i<Text.length;i++)
        {
            // Slots that are null or hold an empty string are passed over.
            if (Text[i] != null && Text[i].text.length()>0)
            {
                // The visibility test uses the element's bounds, not the slot's, so one off-screen
                // result ends the method for this slot and for every later slot. In scroll mode
                // only Font text is drawn; slots with a sprite are not drawn.
                if (scroll)
                {
                    if ((x2 - Rendering.ScrollX) < 0 || (y2 - Rendering.ScrollY) < 0) return;
                    if ((x1 - Rendering.ScrollX) >= Rendering.ScreenX || (y1 - Rendering.ScrollY) >= Rendering.ScreenY) return;
                    if (Text[i].sprite == null)
                    {
                        // The slot's area is set just for this draw and reset to 0,0 afterward, so
                        // the next caller's text is not bounded by it.
                        Font.SetFontArea(Text[i].xsize, Text[i].ysize);
                        Font.DrawFontOnButton(gl, Rendering, this, Text[i].x - Rendering.ScrollX, Text[i].y - Rendering.ScrollY, Text[i].red, Text[i].green, Text[i].blue, Text[i].size, Text[i].text, Text[i].align);
                        Font.SetFontArea(0, 0);
                    }
                }
                else
                {
                    if (x2 < 0 || y2 < 0) return;
                    if (x1 >= Rendering.ScreenX || y1 >= Rendering.ScreenY) return;
                    if (Text[i].sprite == null)
                    {
                        Font.SetFontArea(Text[i].xsize, Text[i].ysize);
                        Font.DrawFontOnButton(gl, Rendering, this, Text[i].x, Text[i].y, Text[i].red, Text[i].green, Text[i].blue, Text[i].size, Text[i].text, Text[i].align);
                        Font.SetFontArea(0, 0);
                    }
                    else
                    {
                        // Sprite slots parse their text as a long. SetValue writes it as a decimal
                        // number, so the slot must be filled through SetValue, not SetText.
                        switch (Text[i].align)
                        {
                            case ButtonTextAlign.TEXT_LEFT:
                                Text[i].sprite.PutValue(this,Rendering,(int)Text[i].x, (int)Text[i].y, Text[i].motion, Long.parseLong(Text[i].text), (int)Text[i].size, true);
                                break;
                            case ButtonTextAlign.TEXT_CENTER:
                                Text[i].sprite.PutValueCenter(this,Rendering,(int)Text[i].x, (int)Text[i].y, Text[i].motion, Long.parseLong(Text[i].text), (int)Text[i].size, true);
                                break;
                            case ButtonTextAlign.TEXT_RIGHT:
                                Text[i].sprite.PutValueRight(this, Rendering, (int) Text[i].x, (int) Text[i].y, Text[i].motion, Long.parseLong(Text[i].text), (int) Text[i].size, true);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Inclusive hit test against the bounds from the last PutSprite. The corners count as inside.
     */
    public boolean CheckPos(int tx,int ty)
    {
        if (tx >= x1 && ty >= y1 && tx <= x2 && ty <= y2) return true;
        return false;
    }

    /**
     * Maps a motion and a frame within it to the sprite's image number through Start and Num. A
     * negative global index is returned unchanged.
     */
    public int GetFrame(int old_motion, int frame)
    {
        int len = pattern.Start[old_motion] + frame;

        if (len >= 0) len = pattern.Num[len];

        return len;
    }


    /**
     * Changes the scale at a rate per second of DeltaTime, never letting it go below 0. Then it
     * stores the scaled image size and refreshes the bounds. For example, value1 2 with DeltaTime
     * 0.016 adds 0.032.
     */
    public void Zoom(GameInfo Rendering, float value1, float value2)
    {
        scalex += value1*GameInfo.DeltaTime;
        scaley += value2*GameInfo.DeltaTime;
        if (scalex < 0) scalex = 0;
        if (scaley < 0) scaley = 0;
        int n = GetFrame(motion,(int)frame);
        // If the frame maps to no valid image, scalex/scaley stay changed but zx/zy and the bounds
        // are not updated.
        if (n < 0 || n >= pattern.Total) return;
        zx = pattern.Xsize[n]*scalex;
        zy = pattern.Ysize[n]*scaley;
        PutSprite (Rendering);
    }

    /**
     * Inclusive width of the last laid-out bounds, for example x1 104 and x2 123 give 20.
     */
    public int GetXsize()
    {
        return (x2 - x1+1);
    }

    public int GetYsize()
    {
        return (y2 - y1+1);
    }

    /**
     * Like Zoom but sets the scale outright. Negative values become 0.
     */
    public void SetZoom(GameInfo Rendering, float value1, float value2)
    {
        scalex = value1;
        scaley = value2;
        if (scalex < 0) scalex = 0;
        if (scaley < 0) scaley = 0;

        int n = GetFrame(motion,(int)frame);
        if (n < 0 || n >= pattern.Total) return;
        zx = pattern.Xsize[n]*scalex;
        zy = pattern.Ysize[n]*scaley;
        PutSprite (Rendering);
    }

    /**
     * Bearing from this element's x/y to the point, in degrees from 0 to 360. Straight up (smaller
     * y) is 0, right is 90, down is 180 and left is 270.
     */
    public double GetAngle(float gx1, float gy1)
    {
        // The raw atan2 result in degrees runs from -180 to 180, and adding 90 moves zero to
        // straight up. For example, up-left gives -135 + 90 = -45, which the next line wraps to
        // 315.
        double rtn = Math.atan2 (gy1 - y, gx1 - x)*180/Math.PI + 90;
        if (rtn < 0) rtn +=360.0;
        return rtn;
    }

    /**
     * Moves the element by power pixels along bearing dr, using the same convention as GetAngle.
     */
    public void MovebyAngle(GameInfo Rendering, float dr, float power)
    {
        // A single wrap step, so dr must lie within -360 to 720 for the table index to land in
        // range.
        if (dr < 0) dr = 360+dr;
        if (dr >= 360) dr = dr -360;
        // The tables are read at dr*10 truncated, so each entry covers a tenth of a degree. For
        // example, dr 90.25 reads entry 902. x adds the SinTBL2 value and y subtracts the CosTBL2
        // value.
        x += GameInfo.SinTBL2[(int)(dr*10)]*power;
        y -= GameInfo.CosTBL2[(int)(dr*10)]*power;
    }

    /**
     * Advances the click state for one touch sample. Click is true while pressed, and the mouse
     * coordinates are compared with the bounds from the last draw.
     */
    public void CheckButton(GameInfo Rendering,boolean Click,float mouse_x,float mouse_y)
    {
        // While a panel drag is in progress, no button reacts.
        if (Rendering.ListFlag==true) return;
        // Type 2 is a click button. A press inside moves 100 to 102, and the release then settles
        // at 101 if it is still inside or 100 if not. Callers read 101 as a completed click and
        // clear it with ResetButton.
        if (type == 2)
        {
            if (click == 100 && Click == true)
            {
                // ClickButton is shared across elements, so only one type 2 or type 3 press can be
                // held at a time.
                if (Rendering.ClickButton == true) return;
                if (target != null)
                {
                    // A linked element can be pressed only where its parent's mask region also
                    // covers the touch point.
                    if (target.mx1+target.my1+target.mx2+target.my2 != 0)
                    {
                        if (!(mouse_x >= target.mx1 && mouse_y >= target.my1 && mouse_x <= target.mx2 && mouse_y <= target.my2)) return;
                    }
                }
                if (mouse_x >= x1 && mouse_y >= y1 && mouse_x <= x2 && mouse_y <= y2)
                {
                    click = 102;
                    // Two-frame motions show frame 1 while pressed and frame 0 when released.
                    if (pattern.Count[motion] == 2) frame = 1;
                    Rendering.ClickButton = true;
                }
            }
            else if (click == 102 && Click == false)
            {
                if (pattern.Count[motion] == 2) frame = 0;
                if (mouse_x >= x1 && mouse_y >= y1 && mouse_x <= x2 && mouse_y <= y2)
                {
                    click = 101;
                }
                else
                {
                    click = 100;
                }
                Rendering.ClickButton = false;
            }
        }
        else if (type == 1)
        {
            // Type 1 is a toggle. Any press inside marks 102, and the next sample without a press
            // flips the frame between 0 and 1 and sets check_click. Unlike types 2 and 3, it does
            // not use ClickButton.
            if (Click == true)
            {
                if (target != null && target.mx1 + target.my1 + target.mx2 + target.my2 != 0) {
                    if (!(mouse_x >= target.mx1 && mouse_y >= target.my1 && mouse_x <= target.mx2 && mouse_y <= target.my2))
                        return;
                }
                if (mouse_x >= x1 && mouse_y >= y1 && mouse_x <= x2 && mouse_y <= y2)
                {
                    click = 102;
                }
            }
            else
            {
                if (click == 102)
                {
                    frame = frame == 0 ? 1 : 0;
                    click = 103;
                    check_click = true;
                }
            }
        }
        else if (type == 3)
        {
            // Type 3 reacts while held. Once released it returns straight to 100, with no 101
            // state, and frees ClickButton.
            if (Click == true)
            {
                if (Rendering.ClickButton == true) return;
                if (target != null && target.mx1 + target.my1 + target.mx2 + target.my2 != 0) {
                    if (!(mouse_x >= target.mx1 && mouse_y >= target.my1 && mouse_x <= target.mx2 && mouse_y <= target.my2))
                        return;
                }
                if (mouse_x >= x1 && mouse_y >= y1 && mouse_x <= x2 && mouse_y <= y2)
                {
                    click = 102;
                    if (pattern.Count[motion] == 2) frame = 1;
                    Rendering.ClickButton = true;
                }
            }
            else
            {
                if (click == 102)
                {
                    click = 100;
                    if (pattern.Count[motion] == 2) frame = 0;
                    Rendering.ClickButton = false;
                }
            }
        }
        else if (type == 4)
        {
            // Type 4 is a radio button. A release inside sets 101, shows frame 1 and sets
            // radio_target's frame to 0.
            if (click == 100 && Click == true)
            {
                if (target != null && target.mx1 + target.my1 + target.mx2 + target.my2 != 0) {
                    if (!(mouse_x >= target.mx1 && mouse_y >= target.my1 && mouse_x <= target.mx2 && mouse_y <= target.my2))
                        return;
                }

                if (mouse_x >= x1 && mouse_y >= y1 && mouse_x <= x2 && mouse_y <= y2)
                {
                    click = 102;
                }
            }
            else if (click == 102 && Click == false)
            {

                if (mouse_x >= x1 && mouse_y >= y1 && mouse_x <= x2 && mouse_y <= y2)
                {
                    click = 101;
                    radio_target.frame=0;
                    frame = 1;
                }
                else
                {
                    click = 100;
                }
            }
        }
    }

    /**
     * Passes the touch to CheckButton only when the element is on the active layer.
     */
    public void CheckLayerButton(GameInfo Rendering,	int now_layer, boolean Click, float mouse_x, float mouse_y)
    {
        if (layer == now_layer)
        {
            CheckButton(Rendering, Click, mouse_x, mouse_y);
        }
    }

    /**
     * Returns the click state to idle and clears check_click and transparency. Two-frame
     * non-toggle buttons show frame 0 again, while toggles keep their on/off frame.
     */
    public void ResetButton()
    {
        check_click = false;
        click = 100;
        if (type != 1 && pattern.Count[motion] == 2) frame = 0;
        trans = 1.0f;
    }

    /**
     * Links this element to a parent. The current position becomes a fixed offset, and the
     * parent's mask, group and layer are copied. The mask is copied once, so later changes to the
     * parent's mask are not picked up.
     */
    public void SetLinkTo(ButtonObject over_button)
    {
        mx = x - over_button.x;
        my = y - over_button.y;
        mx1 = over_button.mx1;
        my1 = over_button.my1;
        mx2 = over_button.mx2;
        my2 = over_button.my2;
        group = over_button.group;
        layer = over_button.layer;
        target = over_button;
    }

    /**
     * Number of the element that identifies this one: the parent's number when linked, otherwise
     * its own.
     */
    public int GetOffset()
    {
        return (target == null ? number : target.number);
    }


    /**
     * Fills text slot type with Font text. Fields this method does not set, such as sprite, align
     * and area, keep any earlier values.
     */
    public void SetText(int type,float x,float y,float red,float green,float blue,float size,String text)
    {
        if (type>=0 && type <  Text.length)
        {
            if (Text[type] == null)
            {
                Text[type] = new ButtonText();
            }
            Text[type].x=x;
            Text[type].y=y;
            Text[type].size=size;
            Text[type].text=text;
            Text[type].red=red;
            Text[type].green=green;
            Text[type].blue=blue;
        }
    }

    /**
     * Stores a number to be drawn with sprite glyphs. The number is kept as its decimal string,
     * for example 1200 becomes "1200".
     */
    public void SetValue(int index,Sprite sprite,float x,float y,int motion,float size,long value,int align)
    {
        if (index>=0 && index <  Text.length)
        {
            if (Text[index] == null)
            {
                Text[index] = new ButtonText();
            }
            Text[index].sprite=sprite;
            Text[index].motion=motion;
            Text[index].x=x;
            Text[index].y=y;
            Text[index].size=size;
            Text[index].text=Long.toString(value);
            Text[index].align=align;
        }
    }

    /**
     * Same as the first SetText but also sets the alignment passed on to the Font draw.
     */
    public void SetTextAlign(int type,float x,float y,float red,float green,float blue,float size,String text,int align)
    {
        if (type>=0 && type <  Text.length)
        {
            if (Text[type] == null)
            {
                Text[type] = new ButtonText();
            }
            Text[type].x=x;
            Text[type].y=y;
            Text[type].size=size;
            Text[type].text=text;
            Text[type].red=red;
            Text[type].green=green;
            Text[type].blue=blue;
            Text[type].align=align;
        }
    }

    /**
     * Same as the first SetText but also sets the Font drawing area that DrawSprite applies for
     * this slot.
     */
    public void SetText(int type,float x,float y,float red,float green,float blue,float size,String text,int xsize,int ysize)
    {
        if (type>=0 && type <  Text.length)
        {
            if (Text[type] == null)
            {
                Text[type] = new ButtonText();
            }
            Text[type].x=x;
            Text[type].y=y;
            Text[type].xsize=xsize;
            Text[type].ysize=ysize;
            Text[type].size=size;
            Text[type].text=text;
            Text[type].red=red;
            Text[type].green=green;
            Text[type].blue=blue;
        }
    }

    /**
     * Sets the clip rectangle in screen pixels, with inclusive corners. DrawSprite applies it only
     * to unlinked elements on the default path, and any negative value turns it off.
     */
    public void SetClip(int x1,int y1,int x2,int y2)
    {
        cx1=x1;
        cy1=y1;
        cx2=x2;
        cy2=y2;
    }

    /**
     * Takes one step of speed pixels toward (tx, ty). It returns true once the integer parts of
     * the position equal the target's. Call it each frame until it returns true.
     */
    public boolean MovetoPos(GameInfo Rendering,float tx,float ty,float speed)
    {
        float oldx = x;
        float oldy = y;

        MovebyAngle(Rendering,(float)GetAngle(tx,ty),speed);

        // Snaps to the target on any axis the step carried past it. For example, from x 98 a step
        // of 5 toward 100 gives 100, not 103.
        if (oldx < x)
        {
            if(x >= tx) x = tx;
        }
        else if (oldx > x)
        {
            if(x <= tx) x = tx;
        }


        if (oldy < y)
        {
            if(y >= ty) y = ty;
        }
        else if (oldy > y)
        {
            if(y <= ty) y= ty;
        }

        // Compares truncated values, so 99.9 and 99.0 count as equal while 99.9 and 100.0 do not.
        if ((int)x == (int)tx && (int)y == (int)ty)
        {
            return true;
        }

        return false;
    }
}
