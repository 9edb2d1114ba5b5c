package bradeto.engine.lib;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * 게임 정보 및 기타 마스터 클래스(이 클래스는 절대로 변경 금지)
 *
 */

public class GameInfo {

	public int CmapXsize;  // 충돌 맵의 한 줄 사이즈
	public int CmapYsize;  // 충돌 맵 전체 사이즈

	public float ScrollX = 0, ScrollY = 0;
	public float ScreenXsize;
	public float ScreenYsize;
	public float ScreenX;
	public float ScreenY;
	public float AdjustX = 0, AdjustY = 0;
	public float QuakeX, QuakeY, ScaleX, ScaleY, ScalePx, ScalePy;
	public float RichterX, RichterY;
	public float Fade = 1.0f;

	public long QuakeTimer = 0;
	public Tile TileData = new Tile();
	public boolean Clipping = true;

	public SoundPool			SndPool;

	public int FadeMode = FadeList.NONE;
	public byte[] CrashMap;

	/**
	 * 화면 전환 모드
	 *
	 */
	public class FadeList {
		public static final int NONE = 0;
		public static final int FADE_IN = 1;
		public static final int FADE_OUT = 2;
	}

	float FadeAmount = 0.0f;
	private long FrameTimer;
	private long ListTimer;
	public float FirstX, FirstY;
	public float MoveX = 0, MoveY = 0;
	public boolean ListFlag = false;
	public boolean ClickButton = false;
	private FloatBuffer vertexBuffer;
	private ByteBuffer byteBuf = ByteBuffer.allocateDirect(8 * 8);

	/**
	 * Shared by all instances; camera moves and quake skip their updates while it is set.
	 */
	static public boolean PauseGame = false;
	public Rect CameraRect = null;

	public static Font font = new Font();
	/**
	 * Shared by all instances; each constructor resets it and FixedOneFrame.
	 */
	public static float DeltaTime = 1;   // 프레임 보정값
	/**
	 * 물리적 프레임이 아닌 논리적 프레임을 설정 한다.
	 *
	 */
	public static float FixedOneFrame = 0;
	public static long CurrentTimer;

	public static float[] SinTBL = new float[360];
	public static float[] CosTBL = new float[360];
	public static float[] SinTBL2 = new float[3600];
	public static float[] CosTBL2 = new float[3600];

	static {
		int d = 0;
		for (int i = 0; i < 360; i++) {
			// 0.0174532925 is π/180. The index is whole degrees.
			double rad = d * 0.0174532925;

			SinTBL[i] = (float)Math.sin(rad);
			CosTBL[i] = (float)Math.cos(rad);
			d++;
		}

		// 0.1도 단위 테이블
		float d2 = 0;
		// The index is tenths of a degree, so SinTBL2[900] is about sin 90°.
		for (int i = 0; i < 3600; i++) {
			double rad = d2 * 0.0174532925;

			SinTBL2[i] = (float)Math.sin(rad);
			CosTBL2[i] = (float)Math.cos(rad);

			d2 += 0.1F;
		}
	}

	/**
	 * 안드로이드 사운드 데이터
	 *
	 */
	class SoundData {
		int StreamID;
		int SoundID;
	}

	public SoundData[] SndBuff = null;


	public GameInfo(int Screen_X, int Screen_Y) {
		FixedOneFrame = 0;
		DeltaTime = 1;
		ScreenX = Screen_X;
		ScreenY = Screen_Y;

		// Up to 10 streams play at once.
		SndPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// Native order makes the floats reach GL in the CPU's byte order. 64 bytes hold 16 floats;
		// DrawLine uses 4.
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
	}

	public GameInfo(int Screen_X, int Screen_Y, float OneFrame) {
		CurrentTimer = System.nanoTime();
		// Nanoseconds per logical frame.
		FixedOneFrame = 1000000000.0f / OneFrame;
		DeltaTime = 1;
		ScreenX = Screen_X;
		ScreenY = Screen_Y;

		SndPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
	}

	/**
	 * 프레임 스킵을 위해 고정 프레임을 조정한다.
	 *
	 */
	static public void FixedFrame() {

		// With a fixed frame, DeltaTime stays 0 until a whole logical frame has passed, so moves
		// scaled by it stand still. After that it is the number of frames elapsed. Example at 60:
		// FixedOneFrame is about 16,666,667 ns, and 33 ms gives DeltaTime about 2. CurrentTimer
		// resets only when a frame is used, so short calls add up. With FixedOneFrame 0, DeltaTime
		// stays 1.
		if (FixedOneFrame > 0) {
			float time = System.nanoTime() - CurrentTimer;

			if (time < FixedOneFrame) {
				DeltaTime = 0;
			} else {
				DeltaTime = time / FixedOneFrame;
				CurrentTimer = System.nanoTime();
			}
		}
	}

	public void InitMaxSound(int maxnum) {
		SndBuff = new SoundData[maxnum];
		for (int i = 0; i < SndBuff.length; i++) {
			SndBuff[i] = new SoundData();
		}
	}

	/**
	 * 사운드를 로드한다. 먼저 InitMaxSound를 호출해야 한다.
	 * @param index
	 *            사운드 인덱스
	 * @param context
	 *            app 컨텍스트
	 * @param resid
	 *            로드할 파일
	 * @param priority
	 *            우선 순위
	 */
	public void LoadSound(int index, Context context, int resid, int priority) {
		if (SndBuff != null) {
			// An index at or past SndBuff.length is skipped without a message.
			if (index < SndBuff.length) {
				SndBuff[index].SoundID = SndPool.load(context, resid, priority);
			}
		} else {
			Log.e("바야바엔진", "사운드 버퍼 초기화 오류. InitMaxSound를 호출하세요.");
		}
	}

	public void PlaySound(int soundid) {
		SndPool.play(soundid, 1f, 1f, 0, 0, 1f);
	}

	/**
	 * 해당 인덱스의 사운드를 재생한다.
	 * @param index
	 *          사운드 인덱스
	 */
	public void PlaySoundID(int index) {
		// Only the latest stream ID is kept per index, so StopSoundID stops only the last play.
		SndBuff[index].StreamID = SndPool.play(SndBuff[index].SoundID, 1f, 1f,0, 0, 1f);
	}

	/**
	 * 해당 인덱스의 사운드를 재생한다.
	 * @param index
	 *          사운드 인덱스
	 * @param left 왼쪽 스피커
	 * @param right 오른쪽 스피커
	 */
	public void PlaySoundID(int index, float left, float right) {
		SndBuff[index].StreamID = SndPool.play(SndBuff[index].SoundID, left, right,0, 0, 1f);
	}

	/**
	 * 스트림 정지
	 * @param index
	 */
	public void StopSoundID(int index) {
		SndPool.stop(SndBuff[index].StreamID);
	}

	/**
	 * Creates the player and returns it for the caller to keep.
	 */
	public MediaPlayer LoadMusic(Context c, MediaPlayer mediaPlayer, int filenum, boolean looplayer) {
		mediaPlayer = MediaPlayer.create(c, filenum);
		mediaPlayer.setLooping(looplayer);
		return mediaPlayer;
	}

	/**
	 * ScreenXsize/ScreenYsize must be set first and nonzero. Example: logical width 800 on 1600
	 * gives ScaleX 2 and ScalePx 0.5.
	 */
	public void SetScale() {
		ScaleX = ScreenXsize / ScreenX;
		ScaleY = ScreenYsize / ScreenY;

		ScalePx = ScreenX / ScreenXsize;
		ScalePy = ScreenY / ScreenYsize;
	}

	public void SetBackGroundColor(GL10 gl, float r, float g, float b) {
		BackR = r;
		BackG = g;
		BackB = b;

		gl.glClearColor(BackR, BackG, BackB, 1.0f);
	}

	public float BackR = 0.0f, BackG = 0.0f, BackB = 0.0f;

	/**
	 * Fits the logical screen into the physical one without stretching. Example: logical 800x480
	 * on 1920x1080 gives Sx 2.4 and Sy 2.25. The width shrinks to 2.25/2.4*1920 = 1800, so AdjustX
	 * = 60, AdjustY = 0 and ScaleX = ScaleY = 2.25. ScreenXsize/ScreenYsize are overwritten with
	 * the fitted size, so a second call sees equal ratios and sets AdjustX and AdjustY to 0.
	 */
	public void SetRealScale() {
		float OrgXsize = ScreenXsize;
		float OrgYsize = ScreenYsize;

		float Sx = ScreenXsize / ScreenX;
		float Sy = ScreenYsize / ScreenY;

		// These are taken before shrinking, so they map the full physical size, margins included,
		// back to logical units.
		ScalePx = ScreenX / ScreenXsize;
		ScalePy = ScreenY / ScreenYsize;

		if (Sx > Sy) {
			ScreenXsize = Sy / Sx * ScreenXsize;
		}

		if (Sx < Sy) {
			ScreenYsize *= Sx / Sy;
		}

		// 비율 유지로 남는 여백의 절반
		AdjustX = (OrgXsize - ScreenXsize) / 2;

		ScaleX = ScreenXsize / ScreenX;
		ScaleY = ScreenYsize / ScreenY;

		AdjustY = (OrgYsize - ScreenYsize) / 2;
	}

	/**
	 * 퀘이크 설정
	 * @param time 퀘이크 지속 시간 1.0초후에 멈춤 1000 (설정값 주의)
	 * @param richterx x 축 강도 (ex) 10
	 * @param richtery y 축 강도
	 */
	public void SetQuake(long time, float richterx, float richtery) {
		// time is in milliseconds.
		QuakeTimer = System.currentTimeMillis() + time;
		RichterX = richterx;
		RichterY = richtery;
	}

	public void DoQuake() {
		if (PauseGame == false) {
			if (QuakeTimer >= System.currentTimeMillis()) {
				// The sign follows the parity of the current millisecond, not the frame count, so
				// consecutive frames may shake the same way. While paused, QuakeX/QuakeY keep
				// their last values.
				if (System.currentTimeMillis() % 2 == 0) {
					QuakeX = RichterX;
					QuakeY = RichterY;
				} else {
					QuakeX = -RichterX;
					QuakeY = -RichterY;
				}
			} else {
				QuakeX = 0;
				QuakeY = 0;
			}
		}
	}

	/**
	 *
	 * 두 개체 사이의 충돌(사각형 영역)을 판별해 준다.
	 * @param sprite1 개체_1
	 * @param sprite2 개체_2
	 * @param gap1 개체_1의 충돌 오차 범위 값
	 * @param gap2 개체_2의 충돌 오차 범위 값
	 * @return 충돌 여부 반환
	 */
	public static boolean CrashCheck(GameObject sprite1, GameObject sprite2, int gap1, int gap2) {
		// Strict comparisons mean touching edges do not collide. Each gap widens its object's box
		// on all sides.
		if ((sprite2.x1 - gap2) < (sprite1.x2 + gap1)) {
			if ((sprite2.x2 + gap2) > (sprite1.x1 - gap1)) {
				if ((sprite2.y1 - gap2) < (sprite1.y2 + gap1)) {
					if ((sprite2.y2 + gap2) > (sprite1.y1 - gap1)) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}


	/**
	 *	충돌 맵을 설정 한다.
	 * @param cxsize	  충돌 맵 한줄 크기
	 * @param cysize	  충돌 맵 Y 높이
	 */
	public void SetCrashScreen(int cxsize, int cysize) {
		CmapXsize = cxsize;
		CmapYsize = cysize;
		// Row-major: cell (x, y) is at y * CmapXsize + x.
		CrashMap = new byte[CmapXsize * CmapYsize];
	}

	/**
	 * 두 개체 Sprite 비트맵 충돌 판별 여기서 판별되는 개체는 GameObject 두 개 객체를 비교한다. Pattern 안에 충돌 맵이
	 * 있어야 올바른 결과를 얻을 수 있다.
	 *
	 * @param objs
	 * 			충돌을 판별할 개체1
	 * @param ver
	 * 			충돌 판별시 개체1의 충돌 값
	 * @param obj
	 * 			충돌 판별을 할 개체2
	 * @param hor
	 * 			개체2의 충돌 값 해당값 두개를 체크하여 맞으면 true 리턴
	 * @return 충돌 여부 반환
	 */
	public boolean BitmapCheck(GameObject objs, byte ver, GameObject obj, byte hor) {
		// objs's crash cells are stamped into CrashMap first. obj's cells are then laid over them
		// at the offset between the two objects divided by CrashRatio. A hit is any cell where the
		// map holds ver and obj holds hor. A null map or an empty Crash array on either side gives
		// false.
		if (CrashMap != null) {
			int rx;
			if (objs.pattern.Crash.length > 0 && obj.pattern.Crash.length > 0) {
				// The bounding boxes are tested first with strict comparisons, so boxes that only
				// touch skip the cell scan.
				if (obj.x1 < objs.x2) {
					if (obj.x2 > objs.x1) {
						if (obj.y1 < objs.y2) {
							if (obj.y2 > objs.y1) {
								// Cells left from an earlier check would read as hits.
								Arrays.fill(CrashMap, (byte) 0);
								// rl, ru are the map cell where objs's frame starts: half the map
								// size minus half the frame size times CrashRatio. Cells are
								// written with no bounds checks, so the map set by SetCrashScreen
								// must be large enough for this frame, or System.arraycopy throws
								// IndexOutOfBoundsException.
								int rl = CmapXsize / 2 - (objs.pattern.Xsize[objs.frmnum] / 2) * objs.pattern.CrashRatio; // 기준 구획 좌표

								int ru = CmapYsize / 2 - (objs.pattern.Ysize[objs.frmnum] / 2) * objs.pattern.CrashRatio;

								if(!objs.flip)
								{
									// Each row of CXsize cells goes to map row ru + y. The map is
									// row-major with CmapXsize cells per row.
									for (int y = 0; y < objs.pattern.CYsize[objs.frmnum]; y++) {
										System.arraycopy(
												objs.pattern.Crash[objs.frmnum],// 원본 구획
												objs.pattern.CXsize[objs.frmnum] * y, // Y 스캔 라인 시작 위치
												CrashMap,
												((ru + y) * CmapXsize) + rl,
												objs.pattern.CXsize[objs.frmnum]);
									}
								}
								else
								{
									// A flipped frame is mirrored column by column: qx walks from
									// the last source column down to 0 while m walks the map left
									// to right, and qx resets for every row.
									int qx = objs.pattern.CXsize[objs.frmnum] - 1;

									// 좌우 반전하여 복사
									for (int y = 0; y < objs.pattern.CYsize[objs.frmnum]; y++) {
										for (int m = 0; m < objs.pattern.CXsize[objs.frmnum]; m++) {
											CrashMap[(((ru + y) * CmapXsize) + m + rl)] =
													objs.pattern.Crash[objs.frmnum][(objs.pattern.CXsize[objs.frmnum] * y) + qx];
											qx--;
										}//for m end

										qx = objs.pattern.CXsize[objs.frmnum] - 1;
									}//for y end
								}

								// This is obj's position in map cells. Example: CrashRatio 2,
								// objs.x 100 and obj.x 80 give res_x = rl - 10.
								int res_x = rl - (int) ((objs.x - obj.x) / objs.pattern.CrashRatio);
								int res_y = ru - (int) ((objs.y - obj.y) / objs.pattern.CrashRatio);

								if(!obj.flip)
								{
									for (int y = 0; y < obj.pattern.CYsize[obj.frmnum]; y++) {

										for (int m = 0; m < obj.pattern.CXsize[obj.frmnum]; m++) {
											rx = (((((res_y + y) * CmapXsize) + m) + res_x));

											if ((CrashMap[rx] == ver)&&(obj.pattern.Crash[obj.frmnum][(obj.pattern.CXsize[obj.frmnum] * y) + m]==hor))
												return true;
										} //for m end
									} // for y end
								}
								else
								{
									for (int y = 0; y < obj.pattern.CYsize[obj.frmnum]; y++) {

										int qx = obj.pattern.CXsize[obj.frmnum]-1;
										int wx = 0;
										// m reads the source row right to left while wx writes
										// left to right, mirroring obj the same way objs is
										// mirrored above.
										for (int m = qx; m >= 0; m--) {
											rx = (((((res_y + y) * CmapXsize) + wx) + res_x));

											if ((CrashMap[rx] == ver)&&(obj.pattern.Crash[obj.frmnum][(obj.pattern.CXsize[obj.frmnum] * y) + m]==hor))
												return true;
											wx++;
										} //for m end
									} // for y end
								}
							}
						}
					}
				}
			} else
				return false;
			return false;
		} else {
			return false;
		}
	}

	/**
	 * project파일로 게임 오브젝트를 생성한다. <br>
	 * 게임 속성 편집기에서 만들어 낸 파일임.
	 *
	 * @param fileName
	 *            project파일이 저장되어 있는 소스파일(assets 에서 적재)
	 * @param activity
	 *            app 컨텍스트 전달
	 * @return 로딩된 개체 수 반환
	 */
	public int LoadProject(Context activity, String fileName, Sprite[] spt, GameObject[] sprite)
	{
		int RetObjectNum = 0;
		byte[] ProjBuffer;

		try {
			InputStream handle = activity.getAssets().open(fileName);
			ProjBuffer = new byte[handle.available()];
			handle.read(ProjBuffer);
			handle.close();

			String Version = new String(ProjBuffer, 0, 6);

			int NextPos = 0;

			// A "VER1.0" tag in the first 6 bytes puts the image count at offset 34; any other
			// file has it at 28. Image names are 14-byte fields. Each object record is eight
			// 4-byte ints (32 bytes), plus 20 more for VER1.0 (speed 8, move 4, energy 8), so a
			// VER1.0 object takes 52 bytes.
			if (Version.equals("VER1.0")) {
				NextPos = 34;
			} else {
				NextPos = 28;
			}

			// 이미지 개수 읽기
			int ImageNum = ParseUtil.GetInteger(ProjBuffer, NextPos);
			NextPos += 4;
			// 이건 안씀.
			NextPos += (14 * ImageNum);

			int ObjectNum = ParseUtil.GetInteger(ProjBuffer, NextPos);
			RetObjectNum = ObjectNum;
			NextPos += 4;

			// sprite needs at least ObjectNum slots. Existing objects are reused and reset by
			// Init; null slots get a new object.
			for (int i = 0; i < RetObjectNum; i++) {
				int Value = ParseUtil.GetInteger(ProjBuffer, NextPos);    // type
				NextPos += 4;

				if (sprite[i] == null) {

					sprite[i] = new GameObject();
				}

				sprite[i].Init();
				sprite[i].type = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // layer
				NextPos += 4;

				sprite[i].layer = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // pattern
				NextPos += 4;

				// The pattern field is an index into spt and must be valid there.
				sprite[i].pattern = spt[Value];

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // motion
				NextPos += 4;

				sprite[i].motion = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // frame
				NextPos += 4;

				sprite[i].frame = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // x
				NextPos += 4;

				sprite[i].x = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // y
				NextPos += 4;

				sprite[i].y = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // effect
				NextPos += 4;

				sprite[i].effect = Value;
				// ox, oy keep the loaded start position.
				sprite[i].ox = sprite[i].x;
				sprite[i].oy = sprite[i].y;

				if (Version.equals("VER1.0")) {
					// 게임 오브젝트의 추가 데이터 얻기
					float speed = ParseUtil.GetFloat(ProjBuffer, NextPos); // speed
					NextPos += 8;
					sprite[i].speed = speed;

					int move = ParseUtil.GetInteger(ProjBuffer, NextPos); // move
					NextPos += 4;
					sprite[i].move = move;

					float energy = ParseUtil.GetFloat(ProjBuffer, NextPos); // energy
					NextPos += 8;
					sprite[i].energy = energy;
				}

				sprite[i].show = true;
				sprite[i].dead = false;

				sprite[i].PutSprite(this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return RetObjectNum;
	}

	/**
	 * project파일로 스프라이트와 게임 오브젝트를 생성한다. <br>
	 * 게임 속성 편집기에서 만들어 낸 파일임.
	 *
	 * @param fileName
	 *            project파일이 저장되어 있는 소스파일(assets 에서 적재)
	 * @param activity
	 *            app 컨텍스트 전달
	 * @return 로딩된 개체 수 반환
	 */
	public int LoadProject(GL10 gl, Context activity, String fileName, Sprite[] spt, GameObject[] sprite)
	{
		int RetObjectNum = 0;
		byte[] ProjBuffer;

		try {
			InputStream handle = activity.getAssets().open(fileName);
			ProjBuffer = new byte[handle.available()];
			handle.read(ProjBuffer);
			handle.close();

			String Version = new String(ProjBuffer, 0, 6);

			int NextPos = 0;

			if (Version.equals("VER1.0")) {
				NextPos = 34;
			} else {
				NextPos = 28;
			}

			// 이미지 개수 읽기
			int ImageNum = ParseUtil.GetInteger(ProjBuffer, NextPos);
			NextPos += 4;

			// 이미지 목록 읽기
			for (int i = 0; i < ImageNum; i++) {
				int Loop = 0;

				// A name ends at the first zero byte or after 14 bytes; the position always
				// advances by the full 14.
				for (; Loop < 14; Loop++) {
					if (ProjBuffer[NextPos + Loop] == 0) {
						break;
					}
				}

				byte[] Text = new byte[Loop];
				System.arraycopy(ProjBuffer, NextPos, Text, 0, Loop);
				NextPos += 14;

				String Name = new String(Text);

				if (spt[i] == null) {
					spt[i] = new Sprite();
				}

				spt[i].LoadSprite(gl, activity, Name);
			}

			int ObjectNum = ParseUtil.GetInteger(ProjBuffer, NextPos);
			RetObjectNum = ObjectNum;
			NextPos += 4;

			for (int i = 0; i < RetObjectNum; i++) {
				int Value = ParseUtil.GetInteger(ProjBuffer, NextPos);    // type
				NextPos += 4;

				if (sprite[i] == null) {

					sprite[i] = new GameObject();
				}

				sprite[i].Init();

				sprite[i].type = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // layer
				NextPos += 4;

				sprite[i].layer = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // pattern
				NextPos += 4;

				sprite[i].pattern = spt[Value];

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // motion
				NextPos += 4;

				sprite[i].motion = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // frame
				NextPos += 4;

				sprite[i].frame = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // x
				NextPos += 4;

				sprite[i].x = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // y
				NextPos += 4;

				sprite[i].y = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // effect
				NextPos += 4;

				sprite[i].effect = Value;
				sprite[i].ox = sprite[i].x;
				sprite[i].oy = sprite[i].y;

				if (Version.equals("VER1.0")) {
					// 게임 오브젝트의 추가 데이터 얻기
					float speed = ParseUtil.GetFloat(ProjBuffer, NextPos); // speed
					NextPos += 8;
					sprite[i].speed = speed;

					int move = ParseUtil.GetInteger(ProjBuffer, NextPos); // move
					NextPos += 4;
					sprite[i].move = move;

					float energy = ParseUtil.GetFloat(ProjBuffer, NextPos); // energy
					NextPos += 8;
					sprite[i].energy = energy;
				}

				sprite[i].show = true;
				sprite[i].dead = false;

				sprite[i].PutSprite(this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return RetObjectNum;
	}

	/**
	 * project파일로 타일 맵, 스프라이트, 게임 오브젝트를 생성한다. <br>
	 * 게임 속성 편집기에서 만들어 낸 파일임.
	 *
	 * @param fileName
	 *            project파일이 저장되어 있는 소스파일(assets 에서 적재)
	 * @param activity
	 *            app 컨텍스트 전달
	 * @return 로딩된 개체 수 반환
	 */
	public int LoadProject(GL10 gl, Context activity, String fileName, Sprite[] spt, ArrayList<GameObject> sprite) {
		int RetObjectNum = 0;
		byte[] ProjBuffer;

		try {
			InputStream handle = activity.getAssets().open(fileName);
			ProjBuffer = new byte[handle.available()];
			handle.read(ProjBuffer);
			handle.close();

			String Version = new String(ProjBuffer, 0, 6);
			int NextPos = 0;

			if (Version.equals("VER1.0")) {
				// 타일 파일 이름 읽기
				int LoopFile = 0;
				for (; LoopFile < 14; LoopFile++) {
					// The tile map name is a 14-byte field at offset 20 for VER1.0 and 14
					// otherwise. It ends where the image count starts (20+14 = 34, 14+14 = 28).
					if (ProjBuffer[20 + LoopFile] == 0) {
						break;
					}
				}

				byte[] Text = new byte[LoopFile];
				System.arraycopy(ProjBuffer, 20, Text, 0, LoopFile);

				String Name = new String(Text);
				TileData.LoadMap(activity, Name);

				NextPos = 34;

			} else {
				// 타일 파일 이름 읽기
				int LoopFile = 0;
				for (; LoopFile < 14; LoopFile++) {
					if (ProjBuffer[14 + LoopFile] == 0) {
						break;
					}
				}

				byte[] Text = new byte[LoopFile];
				System.arraycopy(ProjBuffer, 14, Text, 0, LoopFile);

				String Name = new String(Text);
				TileData.LoadMap(activity, Name);
				NextPos = 28;


			}

			// 이미지 개수 읽기
			int ImageNum = ParseUtil.GetInteger(ProjBuffer, NextPos);
			NextPos += 4;

			// 이미지 목록 읽기
			for (int i = 0; i < ImageNum; i++) {
				int Loop = 0;

				for (; Loop < 14; Loop++) {
					if (ProjBuffer[NextPos + Loop] == 0) {
						break;
					}
				}

				byte[] Text = new byte[Loop];
				System.arraycopy(ProjBuffer, NextPos, Text, 0, Loop);
				NextPos += 14;

				String Name = new String(Text);

				if (spt[i] == null) {
					spt[i] = new Sprite();
				}

				spt[i].LoadSprite(gl, activity, Name);
			}

			int ObjectNum = ParseUtil.GetInteger(ProjBuffer, NextPos);
			RetObjectNum = ObjectNum;
			NextPos += 4;

			for (int i = 0; i < RetObjectNum; i++) {
				int Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // type
				NextPos += 4;

				GameObject tmp = new GameObject();
				tmp.Init();
				tmp.type = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // layer
				NextPos += 4;

				tmp.layer = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // pattern
				NextPos += 4;

				tmp.pattern = spt[Value];

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // motion
				NextPos += 4;

				tmp.motion = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // frame
				NextPos += 4;

				tmp.frame = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // x
				NextPos += 4;

				tmp.x = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // y
				NextPos += 4;

				tmp.y = Value;

				Value = ParseUtil.GetInteger(ProjBuffer, NextPos); // effect
				NextPos += 4;

				tmp.effect = Value;
				tmp.ox = tmp.x;
				tmp.oy = tmp.y;

				if (Version.equals("VER1.0")) {
					// 게임 오브젝트의 추가 데이터 얻기
					float speed = ParseUtil.GetFloat(ProjBuffer, NextPos); // speed
					NextPos += 8;
					tmp.speed = speed;

					int move = ParseUtil.GetInteger(ProjBuffer, NextPos); // move
					NextPos += 4;

					tmp.move = move;

					float energy = ParseUtil.GetFloat(ProjBuffer, NextPos); // energy
					NextPos += 8;
					tmp.energy = energy;
				}

				tmp.show = true;
				tmp.dead = false;

				tmp.PutSprite(this);

				// Objects are appended and the list is not cleared, so loading twice adds a second
				// set.
				sprite.add(tmp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return RetObjectNum;
	}

	/**
	 * Quicksort of array[left..right] in ascending order. index is swapped in step, so each slot
	 * still tells where its value came from. Example: array {5,1,3} with index {0,1,2} becomes
	 * {1,3,5} and {1,2,0}. left and right must be valid indices, as in 0 and length - 1.
	 */
	static public void Sort(int index[], int array[], int left, int right) {
		int i = left;
		int j = right;
		int pivot_idx = 0;
		int pivot = 0;
		int temp;

		pivot_idx = (left + right) / 2;
		pivot = array[pivot_idx];

		while (i <= j) {
			while (array[i] < pivot)
				i++;
			while (array[j] > pivot)
				j--;
			if (i <= j) {
				temp = array[i];
				array[i] = array[j];
				array[j] = temp;

				temp = index[i];
				index[i] = index[j];
				index[j] = temp;

				i++;
				j--;
			}
		}

		if (left <= j)
			Sort(index, array, left, j);
		if (i <= right)
			Sort(index, array, i, right);
	}

	public void DrawLine(GL10 gl, float x1, float y1, float x2, float y2, float r, float g, float b, float a, float pix) {
		float vertices[] = { x1, y1, x2, y2 };

		gl.glColor4f(r, g, b, a);
		// Texturing is turned off for the flat-colored line and always turned back on afterwards.
		// The color set here stays current for later drawing.
		gl.glDisable(GL10.GL_TEXTURE_2D);

		// put advances the buffer. position(0) makes GL read these four floats from the start, and
		// the next call overwrites them.
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		gl.glLineWidth(pix);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);

		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public void DrawBox(GL10 gl, int x1, int y1, int x2, int y2, float r, float g, float b, float a, float pix) {
		DrawLine(gl, x1, y1, x1, y2, r, g, b, a, pix);
		DrawLine(gl, x2, y1, x2, y2, r, g, b, a, pix);
		DrawLine(gl, x1, y1, x2, y1, r, g, b, a, pix);
		DrawLine(gl, x1, y2, x2, y2, r, g, b, a, pix);
	}

	/**
	 * 카메라의 위치를 TX, TY 절대 위치로 변경 한다. CameraRect 영역을 제한할 수 있다.
	 *
	 * @param TargetX
	 *            카메라를 TargetX로 이동 시킨다.
	 * @param TargetY
	 *            카메라를 TargetY로 이동 시킨다.
	 */
	public void SetCamera(float TargetX, float TargetY) {
		ScrollX = TargetX;
		ScrollY = TargetY;

		if (CameraRect != null) {

			if (ScrollX < CameraRect.left) {
				ScrollX = CameraRect.left;
			}

			// The right/bottom limit keeps a full screen inside the rect. Example: right 2000 and
			// ScreenX 800 allow at most 1199. These clamps run last, so they win when the rect is
			// smaller than the screen.
			if (ScrollX > CameraRect.right - ScreenX - 1) {
				ScrollX = CameraRect.right - ScreenX - 1;
			}

			if (ScrollY < CameraRect.top) {
				ScrollY = CameraRect.top;
			}

			if (ScrollY > CameraRect.bottom - ScreenY - 1) {
				ScrollY = CameraRect.bottom - ScreenY - 1;
			}
		}

	}

	/**
	 * 카메라를 TX, TY로 이동 시키는 명령이다. <br>
	 * 프레임 보정이 들어가 있다.
	 *
	 * @param TargetX
	 *            이동 X 좌표
	 * @param TargetY
	 *            이동 Y 좌표
	 * @param Speed
	 *            카메라 이동 속도
	 * @return 목표 위치(제한 영역으로 보정된 위치)에 도달하면 true
	 */
	public boolean MoveCamera(float TargetX, float TargetY, float Speed) {
		float DotY, DotX, SaveX, SaveY;
		double dir;

		if (PauseGame == false) {
			DotX = TargetX - ScrollX;
			DotY = TargetY - ScrollY;
			// dir counts clockwise from up. Adding 90 turns atan2's rightward zero into 90, and y
			// grows downward, so sin gives the x step and minus cos the y step. Negative results
			// are moved into 0..360 so that dir * 10 indexes the 0.1-degree tables.
			dir = Math.atan2(DotY, DotX) * 180 / Math.PI + 90;

			if (dir < 0) {
				dir += 360;
			}

			SaveX = ScrollX;
			SaveY = ScrollY;

			if (ScrollX != TargetX) {
				ScrollX = (SinTBL2[(int) (dir * 10)] * Speed * DeltaTime) + ScrollX;
			}
			if (ScrollY != TargetY) {
				ScrollY = ScrollY - (CosTBL2[(int) (dir * 10)] * Speed * DeltaTime);
			}

			// A step that passes the target on an axis snaps to it, so a large Speed * DeltaTime
			// does not overshoot.
			if (SaveX < ScrollX) {
				if (ScrollX >= TargetX) {
					ScrollX = TargetX;
				}
			} else {
				if (ScrollX <= TargetX) {
					ScrollX = TargetX;
				}
			}

			if (SaveY < ScrollY) {
				if (ScrollY >= TargetY) {
					ScrollY = TargetY;
				}
			} else {
				if (ScrollY <= TargetY) {
					ScrollY = TargetY;
				}
			}

			if (CameraRect != null) {

				if (ScrollX < CameraRect.left) {
					ScrollX = CameraRect.left;
					// Clamping also moves the target, so a target outside CameraRect counts as
					// reached once the camera sits on the edge.
					TargetX = ScrollX;
				}

				if (ScrollX > CameraRect.right - ScreenX - 1) {
					ScrollX = CameraRect.right - ScreenX - 1;
					TargetX = ScrollX;
				}

				if (ScrollY < CameraRect.top) {
					ScrollY = CameraRect.top;
					TargetY = ScrollY;
				}

				if (ScrollY > CameraRect.bottom - ScreenY - 1) {
					ScrollY = CameraRect.bottom - ScreenY - 1;
					TargetY = ScrollY;
				}
			}
		}

		// Arrival is judged on truncated int positions. While paused nothing moves, but arrival is
		// still reported.
		if (((int) ScrollX == (int) TargetX) && ((int) ScrollY == (int) TargetY))
			return true;
		else
			return false;
	}

	/**
	 * TX TY가 있는 지점을 일정한 시간 이후에 따라 간다.
	 *
	 * @param TX
	 *            따라갈 X좌표
	 * @param TY
	 *            따라갈 Y좌표
	 * @param div
	 *            얼만큼 지연시키는 가
	 * @return 목표 위치에 도달하면 true
	 */
	public boolean FollowCamera(float TX, float TY, float div) {
		// PX, PY put the target at the screen center.
		float PX = TX - (ScreenX / 2), PY = TY - (ScreenY / 2);

		if (PauseGame == false) {
			// Each call covers 1/div of the remaining distance, scaled by DeltaTime. Example: div
			// 10 at 100 away moves 10, then 9, then 8.1. div must not be 0.
			ScrollX = ScrollX + (((PX - ScrollX) / div) * DeltaTime);
			ScrollY = ScrollY + (((PY - ScrollY) / div) * DeltaTime);

			if (CameraRect != null) {

				if (ScrollX < CameraRect.left) {
					ScrollX = CameraRect.left;
					PX = ScrollX;
				}

				if (ScrollX > CameraRect.right - ScreenX - 1) {
					ScrollX = CameraRect.right - ScreenX - 1;
					PX = ScrollX;
				}

				if (ScrollY < CameraRect.top) {
					ScrollY = CameraRect.top;
					PY = ScrollY;
				}

				if (ScrollY > CameraRect.bottom - ScreenY - 1) {
					ScrollY = CameraRect.bottom - ScreenY - 1;
					PY = ScrollY;
				}
			}
		}

		if (((int) ScrollX == (int) PX) && ((int) ScrollY == (int) PY))
			return true;
		else
			return false;
	}

	/**
	 * 카메라 위치를 CameraRect 영역 안으로 제한한다.
	 *
	 */
	public void ScrollLimit() {
		if (CameraRect != null) {

			if (ScrollX < CameraRect.left) {
				ScrollX = CameraRect.left;
			}

			if (ScrollX > CameraRect.right - ScreenX - 1) {
				ScrollX = CameraRect.right - ScreenX - 1;
			}

			if (ScrollY < CameraRect.top) {
				ScrollY = CameraRect.top;
			}

			if (ScrollY > CameraRect.bottom - ScreenY - 1) {
				ScrollY = CameraRect.bottom - ScreenY - 1;
			}
		}
	}

	/**
	 * 카메라 이동 제한
	 *
	 * @param data
	 *            제한 영역 Rect
	 */
	public void SetCameraRect(Rect data) {
		CameraRect = data;
	}

	/**
	 * 두 개체의 각도를 구한다. (X1좌표,Y1좌표) 기준을 따져서 개체__2위치(X2좌표,Y2좌표)가 있는 곳의 각도를 구한다.
	 * @param X1 개체1의 중심 X좌표
	 * @param Y1 개체1의 중심 Y좌표
	 * @param X2 개체2의 중심 X좌표
	 * @param Y2 개체2의 중심 Y좌표
	 * @return 각도값 반환
	 */
	public static double GetAngle(float X1, float Y1, float X2, float Y2) {

		// 0 is straight up (lower y), growing clockwise, in [0, 360). Example: (0,0) to (10,0)
		// gives 90.
		double dir = Math.atan2(Y2 - Y1, X2 - X1) * 180 / Math.PI + 90;

		while (dir < 0) {
			dir += 360;
		}

		return dir % 360;
	}

	/**
	 * 버튼 오브젝트에 라디오 버튼 그룹 관계를 설정한다. Button 오브젝트는 항상 2개가 들어가야 한다.
	 *
	 * @param but
	 *            설정할 버튼 오브젝트 2개를 가변인자로 넣는다.
	 *
	 */
	public void SetRadio(ButtonObject... but) {
		// Needs at least two buttons and uses only the first two; the first starts at frame 1.
		but[0].radio_target = but[1];
		but[0].frame = 1;

		but[1].radio_target = but[0];
		but[1].frame = 0;
	}

	/**
	 * 버튼 오브젝트의 리스트뷰를 설정한다.
	 *
	 * @param mx1
	 *            리스트 뷰의 왼쪽 위 X 좌표
	 * @param my1
	 *            리스트 뷰의 왼쪽 위 Y 좌표
	 * @param mx2
	 *            리스트 뷰의 오른쪽 아래 X 좌표
	 * @param my2
	 *            리스트 뷰의 오른쪽 아래 Y 좌표
	 * @param power
	 *            리스트뷰 슬라이드 관성모멘트 값
	 * @param buffer
	 *            리스트 뷰를 적용할 오브젝트
	 */
	public void SetListView(int mx1, int my1, int mx2, int my2, float power,
							ButtonObject... buffer) {
		// The last button sets the extent of the whole list. It is placed first because every
		// iteration reads its x2/y2. An empty buffer throws.
		buffer[buffer.length - 1].PutSprite(this);

		for (int i = 0; i < buffer.length; i++) {
			buffer[i].PutSprite(this);
			buffer[i].number = i;
			buffer[i].gravity = power;
			buffer[i].mx1 = mx1;
			buffer[i].my1 = my1;
			buffer[i].mx2 = mx2;
			buffer[i].my2 = my2;

			// 리스트뷰 제한 정보 설정
			if (buffer[i].type == 11) { // 가로 리스트뷰
				if (buffer[buffer.length - 1].x2 > buffer[i].mx2) {
					// lx is this button's x when the last button's right edge sits on mx2.
					// Example: mx2 800, x 0 and last x2 1200 give lx -400. If the list already
					// fits, gravity -1 marks it as fixed.
					buffer[i].lx = buffer[i].mx2
							- (buffer[buffer.length - 1].x2 - buffer[i].x);
				} else {
					buffer[i].gravity = -1; // 위치 변경 불가
				}
			} else if (buffer[i].type == 10) { // 세로 리스트뷰
				if (buffer[buffer.length - 1].y2 > buffer[i].my2) {
					buffer[i].ly = buffer[i].my2
							- (buffer[buffer.length - 1].y2 - buffer[i].y);
				} else {
					buffer[i].gravity = -1; // 위치 변경 불가
				}
			}
		}
	}

	/**
	 * 버튼 오브젝트의 리스트뷰를 설정한다.
	 *
	 * @param mx1
	 *            리스트 뷰의 왼쪽 위 X 좌표
	 * @param my1
	 *            리스트 뷰의 왼쪽 위 Y 좌표
	 * @param mx2
	 *            리스트 뷰의 오른쪽 아래 X 좌표
	 * @param my2
	 *            리스트 뷰의 오른쪽 아래 Y 좌표
	 * @param power
	 *            리스트뷰 슬라이드 관성모멘트 값
	 * @param buffer
	 *            리스트 뷰를 적용할 오브젝트
	 */
	public void SetListView(int mx1, int my1, int mx2, int my2, float power,
							ArrayList<ButtonObject> buffer) {
		ButtonObject last = null;

		// Walks from the end so the first list button found, the last one, becomes the reference.
		// Nonzero gravity marks a button already set. With power 0, a later call sets that
		// button again.
		for (int i = buffer.size() - 1; i >= 0; i--) {
			if (buffer.get(i).gravity != 0)
				continue; // 이게 참이면 리스트 뷰가 이미 설정된 것임.

			if ((buffer.get(i).type == 10)
					|| (buffer.get(i).type == 11)) {
				buffer.get(i).PutSprite(this);

				// 마지막 리스트뷰 오브젝트를 기준으로 삼는다.
				if (last == null)
					last = buffer.get(i);

				// number is the index in the whole list, not among list buttons only.
				buffer.get(i).number = i;
				buffer.get(i).gravity = power;
				buffer.get(i).mx1 = mx1;
				buffer.get(i).my1 = my1;
				buffer.get(i).mx2 = mx2;
				buffer.get(i).my2 = my2;

				// 리스트뷰 제한 정보 설정
				if (buffer.get(i).type == 11) { // 가로 리스트뷰
					if (last.x2 > buffer.get(i).mx2) {
						buffer.get(i).lx = buffer.get(i).mx2
								- (last.x2 - buffer.get(i).x);
					} else {
						buffer.get(i).gravity = -1; // 위치 변경 불가
					}
				} else if (buffer.get(i).type == 10) { // 세로 리스트뷰
					if (last.y2 > buffer.get(i).my2) {
						buffer.get(i).ly = buffer.get(i).my2
								- (last.y2 - buffer.get(i).y);
					} else {
						buffer.get(i).gravity = -1; // 위치 변경 불가
					}
				}
			}
		}
	}

	/**
	 * 버튼 오브젝트의 리스트뷰를 터치한다.
	 * 누를 때 호출 된다.
	 * @param ox
	 *            X 좌표
	 * @param oy
	 *            Y 좌표
	 *
	 */
	public void ListViewActionDown(float ox, float oy) {
		ListTimer = System.currentTimeMillis();
		FirstX = ox;
		FirstY = oy;

		// Both are 0 at touch-down.
		MoveX = ox - FirstX;
		MoveY = oy - FirstY;
	}

	/**
	 * 버튼 오브젝트의 리스트뷰를 터치한다.
	 * 터치 중엔 호출 된다.
	 * @param ox
	 *            X 좌표
	 * @param oy
	 *            Y 좌표
	 */
	public void ListViewActionMove(float ox, float oy) {
		MoveX = ox - FirstX;
		MoveY = oy - FirstY;
	}

	/**
	 * 버튼 오브젝트의 리스트뷰를 스크롤한다. 리스트뷰에 중심 오브젝트가 하나라도 있어야 한다. 뗄 때 호출 된다.
	 * @param layer
	 *            스크린 레이어 값
	 * @param limittime
	 *            리스트 뷰의 터치 제한 시간 제한시간 밖은 무시된다. <br>
	 *            밀리초 단위 long 값으로 넣어라(1초 = 1000)
	 * @param cx
	 *            X 좌표
	 * @param cy
	 *            Y 좌표
	 * @param listnum
	 *            리스트 뷰 개수
	 * @param but
	 *            버튼 오브젝트
	 */
	public void ScrollListView(int layer, long limittime, float cx, float cy,
							   int listnum, ButtonObject[] but) {

		boolean exec = false; // 스크롤 실행 여부
		if ((System.currentTimeMillis() - ListTimer) <= limittime) {

			// Diff is how much of limittime was left at release, so a quicker flick gives more
			// power. Example: limittime 300 and release after 100 ms give Diff 200 and scrpower
			// ±4000. The hit test uses the touch-down point FirstX, FirstY.
			float Diff = limittime
					- (System.currentTimeMillis() - ListTimer);

			// 현재 이동 방향 구한다.
			float dotX = Math.abs(cx - FirstX);
			float dotY = Math.abs(cy - FirstY);

			// 주 이동 방향으로 30 이상 움직여야 스크롤, 아니면 버튼 동작으로 처리
			if (dotX > dotY) {
				if (dotX >= 30)
					exec = true;
			} else {
				if (dotY >= 30)
					exec = true;
			}

			if (exec) {
				for (int i = 0; i < listnum; i++) {

					if (but[i].layer == layer) // 레이어 체크
					{
						if ((FirstX >= but[i].mx1)
								&& (FirstY >= but[i].my1)
								&& (FirstX <= but[i].mx2)
								&& (FirstY <= but[i].my2)) {
							if (but[i].type == 10) { // 세로 리스트뷰
								but[i].scrpower = cy > FirstY ? Diff * 20 : -(Diff * 20);
							} else if (but[i].type == 11) { // 가로 리스트뷰
								if (cx > FirstX) {
									but[i].scrpower = Diff * 20;
								} else {
									but[i].scrpower = -(Diff * 20);
								}
							}
						}
					}
				}
			}

			// This overload resets only inside the time window; a late release keeps FirstX,
			// FirstY, MoveX and MoveY. The other overloads always reset.
			MoveX = MoveY = 0;
			FirstX = FirstY = 0;
		} // if(limittime... 끝)
		ListFlag = false;
	}

	/**
	 * 버튼 오브젝트의 리스트뷰를 스크롤한다. 리스트뷰에 중심 오브젝트가 하나라도 있어야 한다. 뗄 때 호출 된다.
	 * 그래서 뗄 때 버튼의 레이어 까지따진다.
	 * @param layer
	 *            스크린 레이어 값
	 * @param limittime
	 *            리스트 뷰의 터치 제한 시간 제한시간 밖은 무시된다. <br>
	 *            밀리초 단위 long 값으로 넣어라(1초 = 1000)
	 * @param cx
	 *            X 좌표
	 * @param cy
	 *            Y 좌표
	 * @param start_id
	 *            버튼 시작 인덱스
	 * @param end_id
	 *            버튼 끝 인덱스
	 * @param but
	 *            버튼 오브젝트
	 */
	public void ScrollListView(int layer, long limittime, float cx, float cy,
							   int start_id, int end_id, ArrayList<ButtonObject> but) {

		boolean exec = false; // 스크롤 실행 여부
		if (System.currentTimeMillis() - ListTimer <= limittime) {

			float Diff = limittime
					- (System.currentTimeMillis() - ListTimer);

			// 현재 이동 방향 구한다.
			float dotX = Math.abs(cx - FirstX);
			float dotY = Math.abs(cy - FirstY);

			// 주 이동 방향으로 30 이상 움직여야 스크롤, 아니면 버튼 동작으로 처리
			if (dotX > dotY) {
				if (dotX >= 30)
					exec = true;
			} else {
				if (dotY >= 30)
					exec = true;
			}

			if (exec) {
				for (int i = start_id; i <= end_id; i++) {

					if (but.get(i).layer == layer) // 레이어 체크
					{
						if ((FirstX >= but.get(i).mx1)
								&& (FirstY >= but.get(i).my1)
								&& (FirstX <= but.get(i).mx2)
								&& (FirstY <= but.get(i).my2)) {
							if (but.get(i).type == 10) { // 세로 리스트뷰
								but.get(i).scrpower = cy > FirstY ? Diff * 20 : -(Diff * 20);
							} else if (but.get(i).type == 11) { // 가로 리스트뷰
								if (cx > FirstX) {
									but.get(i).scrpower = Diff * 20;
								} else {
									but.get(i).scrpower = -(Diff * 20);
								}
							}
						}
					}
				}
			}
		} // if(limittime... 끝)
		MoveX = MoveY = 0;
		FirstX = FirstY = 0;
		ListFlag = false;
	}

	/**
	 * 리스트 전체를 대상으로 버튼 오브젝트의 리스트뷰를 스크롤한다. 뗄 때 호출 된다.
	 */
	public void ScrollListView(int layer, long limittime, float cx, float cy, ArrayList<ButtonObject> but) {

		boolean exec = false; // 스크롤 실행 여부
		if (System.currentTimeMillis() - ListTimer <= limittime) {

			float Diff = limittime
					- (System.currentTimeMillis() - ListTimer);

			// 현재 이동 방향 구한다.
			float dotX = Math.abs(cx - FirstX);
			float dotY = Math.abs(cy - FirstY);

			// 주 이동 방향으로 30 이상 움직여야 스크롤, 아니면 버튼 동작으로 처리
			if (dotX > dotY) {
				if (dotX >= 30)
					exec = true;
			} else {
				if (dotY >= 30)
					exec = true;
			}

			if (exec) {
				for (int i = 0; i < but.size(); i++) {

					if (but.get(i).layer == layer) // 레이어 체크
					{
						if ((FirstX >= but.get(i).mx1)
								&& (FirstY >= but.get(i).my1)
								&& (FirstX <= but.get(i).mx2)
								&& (FirstY <= but.get(i).my2)) {
							if (but.get(i).type == 10) { // 세로 리스트뷰
								but.get(i).scrpower = cy > FirstY ? Diff * 20 : -(Diff * 20);
							} else if (but.get(i).type == 11) { // 가로 리스트뷰
								if (cx > FirstX) {
									but.get(i).scrpower = Diff * 20;
								} else {
									but.get(i).scrpower = -(Diff * 20);
								}
							}
						}
					}
				}
			}
		} // if(limittime... 끝)
		MoveX = MoveY = 0;
		FirstX = FirstY = 0;
		ListFlag = false;
	}

	/**
	 * 두 좌표 사이의 거리를 구한다.
	 * @param tx 좌표1 X
	 * @param ty 좌표1 Y
	 * @param tx2 좌표2 X
	 * @param ty2 좌표2 Y
	 * @return 거리 값 반환
	 */
	public static float GetDistance(float tx, float ty, float tx2, float ty2) {
		float a = Math.abs(tx - tx2), b = Math.abs(ty - ty2);
		return (float) Math.sqrt((a * a) + (b * b));
	}

	/**
	 * 개체__1와 개체__2의 원,구 형태 충돌을 판별한다.
	 * @param obj1 개체_1
	 * @param obj2 개체_2
	 * @param Hit 두개체 충돌시 얼마나 가까울때 부터 충돌인가 결정 하는 값
	 * @return 충돌 값 반환
	 */
	public static boolean CrashCircle(GameObject obj1, GameObject obj2, double Hit) {
		float a = Math.abs(obj1.x - obj2.x), b = Math.abs(obj1.y - obj2.y);
		double r = Math.abs(Math.sqrt(a * a + b * b));
		// Strictly closer than Hit.
		if (r < Hit)
			return true;
		else
			return false;
	}

	/**
	 * 개체__1와 개체__2의 각도 충돌 벡터값과 두개체간의 각도차를 결과로 돌려준다.
	 * @param sp 개체_1
	 * @param sp2 개체_2
	 * @return 각도 값 반환
	 */
	public static float CrashAngle(GameObject sp, GameObject sp2) {
		float dirs = (sp.direct + 180) % 360;
		float dirx = (int) GetAngle(sp2.x, sp2.y, sp.x, sp.y);
		float a, s;

		// Reflects sp's reversed heading about the angle from sp2 to sp. The +720 keeps the %
		// operands positive, since Java's % keeps the sign of its left side. Example: sp at (0,0)
		// heading 90 and sp2 at (10,0) give dirs 270, dirx 270, a 0 and result 270.
		a = (dirs - dirx + 720) % 360;
		s = (dirx - a + 720) % 360;

		return s;
	}

	private int curframe = 0;
	private int oneframe = 0;

	/**
	 * @deprecated FPS를 Ascii 문자로 쓴다.
	 * @param gl
	 *            인스턴스
	 * @param font
	 *            폰트
	 */
	@Deprecated
	public void DrawFrame(GL10 gl, Font font) {
		oneframe++;

		// FrameTimer starts at 0, so the first call closes a window at once and shows 1.
		if (System.currentTimeMillis() - FrameTimer >= 1000) {
			curframe = oneframe;
			FrameTimer = System.currentTimeMillis();
			oneframe = 0;
		}

		font.DrawColorFont(gl, 10, 10, 1, 0, 0, 20, "FPS = " + curframe);

	}

	/**
	 * FPS를 Ascii 문자로 쓴다.
	 * @param gl
	 * 	인스턴스
	 *
	 */
	public void DrawFrame(GL10 gl) {
		oneframe++;

		if (System.currentTimeMillis() - FrameTimer >= 1000) {
			curframe = oneframe;
			FrameTimer = System.currentTimeMillis();
			oneframe = 0;
		}

		font.DrawColorFont(gl, 10, 10, 1, 0, 0, 20, "FPS = " + curframe);
	}

	/**
	 * 화면 전환 모드를 설정합니다. FadeList 에 접근해야 합니다.
	 *
	 * @param Pattern
	 *            화면 전환의 패턴 모드입니다. 0 ~2만 가질 수 있습니다. FadeList의 값을 참조해야 합니다.
	 * @param FadeAmount
	 *            화면 전환 효과의 변화량입니다.
	 */
	public void SetFade(int Pattern, float FadeAmount) {
		// Fade is not reset; the transition continues from the current value.
		FadeMode = Pattern;
		this.FadeAmount = FadeAmount;
	}

	/**
	 * 화면 전환이 끝났는지 확인합니다.
	 *
	 * @param type
	 *            전환 동작 종류입니다.
	 * @return 전환 동작이 끝났을 때 true를, 아직 전환중이면 false를 되돌립니다.
	 */
	public boolean FadeFinished(int type) {
		// Exact comparison works because DoFade clamps to exactly 1 and 0.
		if (type == FadeList.FADE_IN && FadeMode == type && Fade == 1.0f) {
			return true;
		} else if (type == FadeList.FADE_OUT && FadeMode == type && Fade == 0.0f) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 화면 전환에 호출되는 명령입니다. SetFade로 설정된 화면 전환 값에 따라서 화면전환이 동작합니다.
	 *
	 */
	public void DoFade() {
		// Example: FadeAmount 0.05 with DeltaTime 1 takes 20 calls from 0 to 1. Fade starts at 1,
		// so a FADE_IN right after construction is finished at once.
		if (FadeMode == FadeList.FADE_IN) {
			Fade += FadeAmount * DeltaTime;
			if (Fade > 1)
				Fade = 1;
		} else if (FadeMode == FadeList.FADE_OUT) {
			Fade -= FadeAmount * DeltaTime;
			if (Fade < 0)
				Fade = 0;
		}
	}

	/**
	 * Font 텍스트 그리기를 시작합니다.
	 */
	public void BeginFont() {
		font.BeginFont(this);
	}

	/**
	 * Font 텍스트 그리기를 끝냅니다.
	 */
	public void EndFont() {
		font.EndFont(this);
	}
}
