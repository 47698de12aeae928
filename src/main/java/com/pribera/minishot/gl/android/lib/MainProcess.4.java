package com.pribera.minishot.gl.android.lib;

import android.database.Cursor;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.PhysicsActions;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.minishot.android.lib.R;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL
{
  int BALL_SIZE = 72;
  /**
   * This is the y of a ball resting at the bottom of a 480 high area: 480 - 72 = 408.
   */
  int AXIS_Y_MAX = 480 - BALL_SIZE;

  AnimatedMenuGL amOptions;

  SpriteAnimatedPhysics spriteBackwallGL;
  int _spriteBackboardIdx;
  SpriteAnimatedPhysics spriteHousing;
  SpriteAnimatedPhysics spriteHoop;
  SpriteAnimatedPhysics spriteBallAniSprite;

  DatabaseMgr dbMgr;

  Elements.Collider _collider = new Elements.Collider();

  boolean optionPlayEffects = true;
  boolean bPlayScore = true;
  boolean optionPlayMusic = true;

  boolean optionAssist = true;
  boolean optionOnFire = true;
  boolean optionVibrate = true;

  double Zfactor = 0;
  float Yfactor = 0;
  int intAxisMaxZ = 0;
  int intCurrentFloorYpos = 0;

  int screenCenterX;
  int screenWidth;
  int screenLeftMargin = 0;

  boolean pauseGame = false;
  boolean bGameSarted = false;
  boolean enableMainMenu = true;
  int intGameType = 1;
  boolean bScored = false;
  float dCurrentBallSizeFactor = 0.54f;

  int intHighScore = 60;
  StringBuffer strHighScoreType = new StringBuffer();
  StringBuffer strHighScoreAndName = new StringBuffer();

  private void menuOptions()
  {
    amOptions.setVisible(true);
    enableMainMenu = false;

    // Indices 0 to 4 must match the menu's item order: music, effects, vibrate, assist, on fire.
    amOptions.resetItemChecks();
    amOptions.setItemChecked(0, optionPlayMusic);
    amOptions.setItemChecked(1, optionPlayEffects);
    amOptions.setItemChecked(2, optionVibrate);
    amOptions.setItemChecked(3, optionAssist);
    amOptions.setItemChecked(4, optionOnFire);
  }

  private void setBackwallPosition()
  {
    spriteBackwallGL.setXpos(0, screenCenterX - (spriteBackwallGL.getWidth() / 2));

    spriteHousing.setYpos(_spriteBackboardIdx, spriteBackwallGL.getYpos(0) + spriteBackwallGL.getHeight() - (spriteBackwallGL.getHeight() * 0.75f));

    spriteHousing.setXpos(_spriteBackboardIdx, screenCenterX - (spriteHousing.getCurrentAnimationImageAliveWidth(_spriteBackboardIdx) / 2));

    spriteHoop.setYpos(0, spriteHousing.getYpos(_spriteBackboardIdx) + (spriteHousing.getCurrentAnimationImageAliveHeight(_spriteBackboardIdx) * 0.586f));
    spriteHoop.setXpos(0, screenCenterX - (spriteHoop.getWidth() / 2));

    spriteHoop.setXpos(1, (screenCenterX - (spriteHoop.getWidth(1) / 2)) + (int) spriteHoop.getXposAdj(0));
    // Item 1 is aligned so its bottom sits at about half the height of item 0.
    spriteHoop.setYpos(1, ((int) spriteHoop.getYpos(0) + (spriteHoop.getHeight(0) * 0.508f)) - spriteHoop.getHeight(1));

    intCurrentFloorYpos = (int) spriteBackwallGL.getYpos(0) + (int) spriteBackwallGL.getCurrentAnimationImageAliveHeight(0);
    // All operands are int, so the quotient is truncated before it reaches the float. With a floor
    // at 300: (408 - (300 - 72)) / 22 = 180 / 22 = 8. intAxisMaxZ must already be set by
    // setPointRange; at its initial 0 this division throws ArithmeticException.
    Yfactor = ((AXIS_Y_MAX - (intCurrentFloorYpos - BALL_SIZE)) / intAxisMaxZ);
  }

  private boolean setSettingValue(int val)
  {
    // Only exactly 1 counts as on; 0, negatives and raw packed values such as 6 all give false.
    if (val == 1)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private int getCursorIntValue(Cursor c, String key)
  {
    int val = 0;
    // A missing column yields 0 rather than an exception. The caller must have positioned the
    // cursor on a row.
    if (c.getColumnIndex(key) >= 0)
    {
      val = c.getInt(c.getColumnIndex(key));
    }

    return val;
  }

  private String getCursorStringValue(Cursor c, String key)
  {
    String val = "";
    // A missing column yields an empty string.
    if (c.getColumnIndex(key) >= 0)
    {
      val = c.getString(c.getColumnIndex(key));
    }

    return val;
  }

  private void LoadSettings()
  {
    int music = 1;
    int fx = 1;
    int assist = 1;
    int on_fire = 1;
    int vibrate = 1;

    Cursor c;
    c = dbMgr.getSettings();
    // With no cursor every option keeps its default of 1, so all options load as on.
    if (c != null)
    {
      music = getCursorIntValue(c, "music");
      fx = getCursorIntValue(c, "fxsound");
      vibrate = getCursorIntValue(c, "vibrate");
      assist = getCursorIntValue(c, "assist");
    }

    // the stored assist value packs assist (4) and on fire (8) on top of a base of 2
    if (assist == 14)
    {
      on_fire = 1;
      assist = 1;
    }
    else if (assist == 10)
    {
      on_fire = 1;
      assist = 0;
    }
    else if (assist == 6)
    {
      on_fire = 0;
      assist = 1;
    }
    else if (assist == 2)
    {
      on_fire = 0;
      assist = 0;
    }

    optionPlayMusic = setSettingValue(music);
    // fxsound sets bPlayScore; optionPlayEffects is not assigned from storage here.
    bPlayScore = setSettingValue(fx);
    bPlayScore = setSettingValue(fx);
    optionVibrate = setSettingValue(vibrate);
    optionAssist = setSettingValue(assist);
    optionOnFire = setSettingValue(on_fire);
  }

  public void saveSettings()
  {
    //saves settings to database
    int music = 1;
    int fx = 1;
    int vibrate = 1;
    int assist = 1;
    int on_fire = 1;

    if (!optionPlayMusic)
    {
      music = 0;
    }

    if (!bPlayScore)
    {
      fx = 0;
    }

    if (!optionVibrate)
    {
      vibrate = 0;
    }

    if (!optionOnFire)
    {
      on_fire = 0;
    }

    // The packed value starts at a base of 2, adds 4 for assist and 8 for on fire. Assist on and
    // fire off gives 6, both on gives 14. LoadSettings decodes exactly these four values (2, 6,
    // 10, 14), so on fire is persisted only through this field.
    assist = 2;

    if (optionAssist)
    {
      assist += 4;
    }

    if (on_fire == 1)
    {
      assist += 8;
    }

    dbMgr.saveSettings(music, fx, assist, vibrate);
  }

  LoopTask loopTask;

  private synchronized void cycleHighScoresOld(boolean process)
  {
    // Values of 1000 or more mark a pending display. A call with false advances the type and adds
    // 1000; a call with true strips the offset and shows scores. Exactly 1000 is not reduced and
    // falls to the default case.
    if (!process || intGameType >= 1000)
    {
      if (intGameType > 1000)
      {
        intGameType = intGameType - 1000;
      }

      switch (intGameType)
      {
        case 1:
          if (!process)
          {
            intGameType = 4;
          }
          else
          {
            setHighScore3ptClassic();
          }

          break;
        case 2:
          if (!process)
          {
            intGameType = 3;
          }
          else
          {
            setHighScoreMoving();
          }

          break;
        case 4:
          if (!process)
          {
            intGameType = 2;
          }
          else
          {
            setHighScoreRandom();
          }

          break;
        default:
          if (!process)
          {
            intGameType = 1;
          }
          else
          {
            setHighScoreClassic();
          }
          break;
      }

      if (!process)
      {
        intGameType = intGameType + 1000;
      }
    }
  }

  private synchronized void cycleHighScores()
  {
    // The cycle runs 1 → 4 → 2 → 3 → 1, which shows classic, 3 pt, random, moving in turn. Any
    // unknown value restarts at 1.
    switch (intGameType)
    {
      case 1:
        intGameType = 4;
        break;
      case 2:
        intGameType = 3;
        break;
      case 3:
        intGameType = 1;
        break;
      case 4:
        intGameType = 2;
        break;
      default:
        intGameType = 1;
        break;
    }

    displayCurrentHighScores();
  }

  private synchronized void displayCurrentHighScores()
  {
    switch (intGameType)
    {
      case 1:
        setHighScoreClassic();
        break;
      case 2:
        setHighScoreRandom();
        break;
      case 3:
        setHighScoreMoving();
        break;
      case 4:
        setHighScore3ptClassic();
        break;
      default:
        setHighScoreClassic();
        break;
    }
  }

  public void setHighScoreClassic()
  {
    // Both buffers are cleared first so repeated calls do not accumulate text.
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - CLASSIC");
    Cursor c;

    c = dbMgr.fetchHighScore("classic");

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, "score");
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, "name"));
    }

    // Missing or empty results leave the score at 0, which selects the placeholder text.
    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  public void setHighScore3ptClassic()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - 3 Pt.");
    Cursor c;

    c = dbMgr.fetchHighScore("threept");

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, "score");
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, "name"));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  public void setHighScoreMoving()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - MOVING");
    Cursor c;

    c = dbMgr.fetchHighScore("moving");

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, "score");
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, "name"));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  public void setHighScoreRandom()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - RANDOM");
    Cursor c;

    c = dbMgr.fetchHighScore("random");

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, "score");
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, "name"));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  boolean b3PointRange = false;
  boolean bPrepare3PointRange = false;
  boolean bPrepare2PointRange = false;

  private void setPointRange(int points)
  {
    if (points == 3)
    {
      // The guard makes repeated 3 point calls no-ops; the sound plays only when leaving 2 point
      // range. Zfactor becomes 0.39 / 28, about 0.0139 per depth step.
      if (intAxisMaxZ != 28)
      {
        if (!b3PointRange)
        {
          bPrepare3PointRange = true;
          playSound(R.raw.sound_backwall_moving);
        }

        intAxisMaxZ = 28;
        Zfactor = 0.39000002f / intAxisMaxZ;
        dCurrentBallSizeFactor = 0.39000002f;
      }
    }
    else
    {
      // Passing -1 forces a reset even when already at 22 and, unlike a normal switch, plays no
      // sound. Because it sets b3PointRange, a 2 point transition is always flagged.
      if (intAxisMaxZ != 22 || points == -1)
      {
        if (points == -1)
        {
          b3PointRange = true;
        }
        else
        {
          playSound(R.raw.sound_backwall_moving);
        }

        if (b3PointRange)
        {
          bPrepare2PointRange = true;
        }

        intAxisMaxZ = 22;
        Zfactor = 0.54f / intAxisMaxZ;

        // The ball size factor snaps to 0.54 only when no range transition is pending; otherwise
        // the transition owns it.
        if (!bPrepare2PointRange && !bPrepare3PointRange)
        {
          dCurrentBallSizeFactor = 0.54f;
        }
      }
    }
  }

  private void setBall(SpriteAnimatedPhysics obj, int item, int x, int y)
  {
    // Scale, motion, drag and points are all reset so a ball reused from the last shot starts
    // still.
    obj.setScaleDrawItem(item, 1f);
    obj.setXpos(item, x);
    obj.setYpos(item, y);
    obj.setDistanceValue(item, 0);
    obj.setSpeed(item, 0);
    obj.setPower(item, 0);
    obj.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, item, 0);
    obj.setAnimationPause(item, true);
    obj.setPointValue(item, 0);
    obj.setIsDragging(item, false);
    obj.setDirectionX(item, 0);
    obj.setDirectionY(item, 0);
    obj.setDirectionZ(item, 0);
  }

  private void placeBallAtStart()
  {
    int Xpos = convertToScreenScale(8.0f) + screenLeftMargin;
    // Four balls and four gaps fill the width between two margins. With a width of 800, a margin
    // of 8 and no left margin: gap = (800 - (288 + 16)) / 4 = 124. Ball x positions are then 132,
    // 328, 524 and 720, leaving 8 at the right.
    int gap = (screenWidth - (BALL_SIZE * 4 + convertToScreenScale(8.0f) * 2)) / 4;

    // Xpos += is evaluated before each call, so every ball is placed one ball width plus one gap
    // after the previous one.
    setBall(spriteBallAniSprite, 0, Xpos += gap, AXIS_Y_MAX);
    setBall(spriteBallAniSprite, 1, Xpos += BALL_SIZE + gap, AXIS_Y_MAX);
    setBall(spriteBallAniSprite, 2, Xpos += BALL_SIZE + gap, AXIS_Y_MAX);
    setBall(spriteBallAniSprite, 3, Xpos += BALL_SIZE + gap, AXIS_Y_MAX);

    drawBallShadow(null);
    bScored = false;
  }

  private void keyPressedCT(int keyCode)
  {
    // During a game a key press pauses and ends it; otherwise it returns to the main menu.
    if (bGameSarted)
    {
      pauseGame = true;
      gameFinish();

      loopTask.hideMessage();
    }
    else
    {
      showMainMenu();
      loopTask.hideMessage();
    }

    return;
  }

  public boolean ballStrikesHoop(Elements obj, int item)
  {
    boolean bReturn = false;

    if (!ballFitsInHoop(obj, item))
    {
      return false;
    }

    if (obj.getPointValue(item) > 0)
    {
      return false;
    }

    // Only balls within one step of the far depth can touch the rim.
    if (obj.getDistanceValue(item) < intAxisMaxZ - 1)
    {
      return false;
    }

    if (obj.getYpos(item) + obj.getHeight(item) <= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if (obj.getYpos(item) >= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    // A ball lying wholly between the rim edges passes through cleanly, so it is not a rim strike.
    if ((obj.getXposScaled(item) > spriteHoop.getXposPlusAdjScaled(0)) &&
      (obj.getXposScaled(item) + obj.getWidth(item) < (spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0))))
    {
      return false;
    }

    // This is the angle limit separating a glancing hit from a steep one; it widens to 76 at the 3
    // point depth. Steep hits beyond the limit get the smaller drag of 0.057 of the ball width (72
    // gives 4), and hits within it get 0.08 (72 gives 5).
    float degreeHoop = 60;

    if (this.b3PointRange)
    {
      degreeHoop = 76;
    }

    if (spriteBallAniSprite.colliderCollisionItem(item, spriteHoop.getColliderRound(0, 0, 0)))
    {
      float degree = PhysicsActions.getDegreeTopoint((obj.getXposPlusAdjScaled(item) + (obj.getWidth(item) / 2)), (obj.getYposPlusAdjScaled(item) + (obj.getHeight(item) / 2)),
        (spriteHoop.getXposPlusAdjScaled(0) + (spriteHoop.getWidth(0) / 2)), (spriteHoop.getYposPlusAdjScaled(0) + (spriteHoop.getHeight(0) / 2)));

      // A degree of exactly 0 matches neither branch, so a collision at that angle returns false
      // with no rebound set.
      if (degree < 0)
      {
        if (degree >= -degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
          obj.setDirectionX(item, 2);

          playSound(R.raw.sound_rim);
          bReturn = true;
        }
        else if (degree < -degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
          obj.setDirectionX(item, 1);
          playSound(R.raw.sound_rim);
          bReturn = true;
        }
      }
      else if (degree > 0)
      {
        if (degree > degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
          obj.setDirectionX(item, 2);
          playSound(R.raw.sound_rim);
          bReturn = true;
        }
        else if (degree <= degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
          obj.setDirectionX(item, 1);
          playSound(R.raw.sound_rim);
          bReturn = true;
        }
      }

      return bReturn;
    }

    return bReturn;
  }

  public boolean ballStrikesHoop9_26_2015(Elements obj, int item)
  {
    boolean bReturn = false;

    if (!ballFitsInHoop(obj, item))
    {
      return false;
    }

    if (obj.getPointValue(item) > 0)
    {
      return false;
    }

    if (obj.getDistanceValue(item) < intAxisMaxZ - 1)
    {
      return false;
    }

    if (obj.getYpos(item) + obj.getHeight(item) <= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if (obj.getYpos(item) >= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) > spriteHoop.getXposPlusAdjScaled(0) && obj.getXposScaled(item) < spriteHoop.getXposPlusAdjScaled(0))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
      obj.setDirectionX(item, 2);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }
    else if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) < spriteHoop.getXposPlusAdjScaled(0) && (obj.getXposScaled(item) + obj.getWidth(item) > spriteHoop.getXposPlusAdjScaled(0)))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
      obj.setDirectionX(item, 1);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }
    else if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) > spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0) && (obj.getXposScaled(item) < spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0)))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
      obj.setDirectionX(item, 2);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }
    else if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) < spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0) && (obj.getXposScaled(item) + obj.getWidth(item) > (spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0))))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
      obj.setDirectionX(item, 1);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }

    return bReturn;
  }

  private boolean IsBallNearSides(SpriteStatic objBall)
  {
    // The position is projected a third of the speed ahead, with a margin of twice the distance
    // value on each side.
    if (((objBall.getXpos(0) + (objBall.getSpeed(0) / 3.0f)) >
      screenWidth - (objBall.getWidth() + ((objBall.getDistanceValue(0) * 2)))))
    {
      return true;
    }
    else if ((objBall.getXpos(0) - (objBall.getSpeed(0) / 3.0f)) < 0 + (objBall.getDistanceValue(0) * 2))
    {
      return true;
    }

    return false;
  }

  private boolean ballInWayLeftSide(Elements objCallingBall, int item)
  {
    // Three thin probes (75% of the ball width, 5% of its height) are placed at 0.25, 0.5 and 0.75
    // widths to the left. The result is true only if every check returns true. The shared
    // _collider is overwritten on each call, and excludeItemNum keeps the ball from hitting
    // itself.
    boolean retValue = true;
    _collider.y = objCallingBall.getYposPlusAdj(item);
    _collider.width = (int) ((float) objCallingBall.getWidth(item) * 0.75f);
    _collider.height = (int) ((float) objCallingBall.getHeight(item) * 0.05f);

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) - ((float) objCallingBall.getWidth(item) * 0.25f);
    _collider.excludeItemNum = item;

    if (!spriteBallAniSprite.CheckForCollisionRectOnLeft(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) - ((float) objCallingBall.getWidth(item) * 0.5f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) - ((float) objCallingBall.getWidth(item) * 0.75f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    return retValue;
  }

  private boolean ballInWayRightSide(Elements objCallingBall, int item)
  {
    boolean retValue = true;

    _collider.y = objCallingBall.getYposPlusAdj(item);
    _collider.width = (int) ((float) objCallingBall.getWidth(item) * 0.75f);
    _collider.height = (int) ((float) objCallingBall.getHeight(item) * 0.05f);

    // The probes sit at 1.15, 1.4 and 2.65 ball widths to the right.
    _collider.x = objCallingBall.getXposPlusAdjScaled(item) + ((float) objCallingBall.getWidth(item) * 1.15f);
    _collider.excludeItemNum = item;

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) + ((float) objCallingBall.getWidth(item) * 1.4f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) + (float) objCallingBall.getWidth(item) + ((float) objCallingBall.getWidth(item) * 1.65f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    return retValue;
  }
}
