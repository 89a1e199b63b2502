/*
 * Keeps sprite frames for up to maxCharacter characters and grid state for up to maxPlayer actors
 * (the player and enemies Enemy0 to Enemy9), on top of ArbAnimationGame. createCharacter allocates
 * both arrays once, and startMath and both loaders call it so the arrays exist before use.
 * loadStander and loadCharacter cut a sprite sheet into frames stored in a TCharacter slot,
 * recycling whatever that slot held before. The query methods scan the player array by cell or by
 * type and treat every Enemy0 to Enemy9 value as an enemy. destroy recycles all loaded frames and
 * drops both arrays.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Bitmap;

public class ArbAnimationEnemy extends ArbAnimationGame {
    public ArbAnimationEnemy() {
        // Only logs the creation; both arrays stay null until createCharacter runs.
        ArbGlobalGame.addProcess("Create", "ArbAnimationEnemy");
    }

    /**
     * Frames per character index; null until createCharacter, and each entry stays null until a
     * loader fills it.
     */
    public TCharacter[] character;
    /**
     * Actor slots; null slots are skipped by every search, and a slot whose type is None matches
     * no enemy or Player test.
     */
    public TPlayer[] player;
    /**
     * The sizes are read only when an array is allocated, so changing them later has no effect
     * until destroy sets the arrays back to null.
     */
    public int maxCharacter = 100;
    public int maxPlayer = 100;

    /**
     * Enemy0 to Enemy9 are treated alike by every enemy search below; None is the type clear()
     * leaves behind.
     */
    public enum TypePlayer {
        None, Player, Enemy0, Enemy1, Enemy2, Enemy3, Enemy4, Enemy5, Enemy6, Enemy7, Enemy8, Enemy9
    }

    public class TCharacter {
        /**
         * isMes decides whether the file name is registered in ArbGlobalGame's bitmap list; both
         * loaders here pass false.
         */
        public TCharacter(String file, boolean isMes) {
            this.file = file;
            if (isMes) {
                ArbGlobalGame.addMesCreate(this.file);
            }
        }

        /**
         * Sheet name, passed to the bitmap registry when recycle runs.
         */
        public String file;
        /**
         * Frames are numbered by sheet column 0 to 3; a sheet with fewer columns leaves the
         * higher-numbered fields null.
         */
        public Bitmap stander0;
        public Bitmap stander1;
        public Bitmap stander2;
        public Bitmap stander3;
        public Bitmap left0;
        public Bitmap left1;
        public Bitmap left2;
        public Bitmap left3;
        public Bitmap right0;
        public Bitmap right1;
        public Bitmap right2;
        public Bitmap right3;
        public Bitmap up0;
        public Bitmap up1;
        public Bitmap up2;
        public Bitmap up3;
        public Bitmap down0;
        public Bitmap down1;
        public Bitmap down2;
        public Bitmap down3;

        /**
         * Frees each frame and nulls its field, and a repeated call frees nothing more because
         * freeBitmap skips null and recycled bitmaps. It also asks the registry to drop the file
         * name, which removes only the first matching entry.
         */
        public void recycle() {
            ArbGlobalGame.addMesDestroy(file);
            ArbGlobalGame.freeBitmap(stander0);
            stander0 = null;
            ArbGlobalGame.freeBitmap(stander1);
            stander1 = null;
            ArbGlobalGame.freeBitmap(stander2);
            stander2 = null;
            ArbGlobalGame.freeBitmap(stander3);
            stander3 = null;
            ArbGlobalGame.freeBitmap(left0);
            left0 = null;
            ArbGlobalGame.freeBitmap(left1);
            left1 = null;
            ArbGlobalGame.freeBitmap(left2);
            left2 = null;
            ArbGlobalGame.freeBitmap(left3);
            left3 = null;
            ArbGlobalGame.freeBitmap(right0);
            right0 = null;
            ArbGlobalGame.freeBitmap(right1);
            right1 = null;
            ArbGlobalGame.freeBitmap(right2);
            right2 = null;
            ArbGlobalGame.freeBitmap(right3);
            right3 = null;
            ArbGlobalGame.freeBitmap(up0);
            up0 = null;
            ArbGlobalGame.freeBitmap(up1);
            up1 = null;
            ArbGlobalGame.freeBitmap(up2);
            up2 = null;
            ArbGlobalGame.freeBitmap(up3);
            up3 = null;
            ArbGlobalGame.freeBitmap(down0);
            down0 = null;
            ArbGlobalGame.freeBitmap(down1);
            down1 = null;
            ArbGlobalGame.freeBitmap(down2);
            down2 = null;
            ArbGlobalGame.freeBitmap(down3);
            down3 = null;
        }
    }

    /**
     * One actor's type, grid cell (row, col) and movement flags.
     */
    public class TPlayer {
        public TPlayer(TypePlayer _type) {
            type = _type;
        }

        public TypePlayer type = TypePlayer.None;
        public int row = 0;
        public int col = 0;
        public int start = 25;
        public ArbGlobalGame.StateKey stateKey = ArbGlobalGame.StateKey.None;
        public boolean isMove = false;
        public boolean isDraw = false;
        public int indexMove = 0;
        public boolean isLock = false;

        /**
         * Setting type to None hides the slot from every type test here and stops any move; row,
         * col and the other flags keep their values.
         */
        public void clear() {
            type = TypePlayer.None;
            indexMove = 0;
            isMove = false;
        }
    }

    /**
     * Each array is created only while null, so later calls keep loaded frames and actors. A
     * failure is logged as Game:106 instead of being thrown.
     */
    public void createCharacter() {
        try {
            if (character == null) {
                character = new TCharacter[maxCharacter];
                ArbGlobalGame.addProcess("Create", "Character");
            }
            if (player == null) {
                player = new TPlayer[maxPlayer];
                ArbGlobalGame.addProcess("Create", "Player");
            }
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:106", ex);
        }
    }

    @Override
    public void startMath() {
        // The arrays are allocated before the base start runs, so they already exist while
        // super.startMath executes.
        createCharacter();
        super.startMath();
        ArbGlobalGame.addProcess("Start", "ArbAnimationEnemy");
    }

    /**
     * Cuts a single-row sheet into colCount equal standing frames. Example: a 256×64 sheet with
     * colCount 4 gives w = 64, and frame i starts at x = 64·i. Integer division drops leftover
     * pixels on the right, and only the first four columns are stored. colCount 0 or an
     * out-of-range index throws and is logged as Game:114.
     */
    public void loadStander(int index, String file, int colCount) {
        createCharacter();
        try {
            Bitmap bmp = getFileBmp(file);
            int h = bmp.getHeight();
            int w = bmp.getWidth() / colCount;
            // The previous character in this slot is recycled before it is replaced, so its frames
            // are freed.
            if (character[index] != null) character[index].recycle();
            character[index] = new TCharacter(file, false);
            for (int i = 0; i < colCount; i++) {
                Bitmap img = Bitmap.createBitmap(bmp, w * i, 0, w, h);
                if (i == 0) {
                    character[index].stander0 = img;
                } else if (i == 1) {
                    character[index].stander1 = img;
                } else if (i == 2) {
                    character[index].stander2 = img;
                } else if (i == 3) {
                    character[index].stander3 = img;
                }
            }
            ArbGlobalGame.freeBitmap(bmp);
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:114", ex);
        }
    }

    /**
     * Cuts a five-row sheet, with rows in the order stander, left, right, up, down, into colCount
     * frames per row. Example: a 256×320 sheet with colCount 4 gives w = 64 and h = 64, and the
     * frame at x = 2, y = 3 is taken from (128, 192) and stored as up2. Errors, including colCount
     * 0, are logged as Game:115.
     */
    public void loadCharacter(int index, String file, int colCount) {
        createCharacter();
        try {
            Bitmap bmp = getFileBmp(file);
            // sheet rows: stander, left, right, up, down
            int h = bmp.getHeight() / 5;
            int w = bmp.getWidth() / colCount;
            if (character[index] != null) character[index].recycle();
            character[index] = new TCharacter(file, false);
            // y picks the direction row and x the frame; columns past 3 are cut but not stored.
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < colCount; x++) {
                    Bitmap img = Bitmap.createBitmap(bmp, w * x, h * y, w, h);
                    if (y == 0) {
                        if (x == 0) {
                            character[index].stander0 = img;
                        } else if (x == 1) {
                            character[index].stander1 = img;
                        } else if (x == 2) {
                            character[index].stander2 = img;
                        } else if (x == 3) {
                            character[index].stander3 = img;
                        }
                    } else if (y == 1) {
                        if (x == 0) {
                            character[index].left0 = img;
                        } else if (x == 1) {
                            character[index].left1 = img;
                        } else if (x == 2) {
                            character[index].left2 = img;
                        } else if (x == 3) {
                            character[index].left3 = img;
                        }
                    } else if (y == 2) {
                        if (x == 0) {
                            character[index].right0 = img;
                        } else if (x == 1) {
                            character[index].right1 = img;
                        } else if (x == 2) {
                            character[index].right2 = img;
                        } else if (x == 3) {
                            character[index].right3 = img;
                        }
                    } else if (y == 3) {
                        if (x == 0) {
                            character[index].up0 = img;
                        } else if (x == 1) {
                            character[index].up1 = img;
                        } else if (x == 2) {
                            character[index].up2 = img;
                        } else if (x == 3) {
                            character[index].up3 = img;
                        }
                    } else if (y == 4) {
                        if (x == 0) {
                            character[index].down0 = img;
                        } else if (x == 1) {
                            character[index].down1 = img;
                        } else if (x == 2) {
                            character[index].down2 = img;
                        } else if (x == 3) {
                            character[index].down3 = img;
                        }
                    }
                }
            }
            ArbGlobalGame.freeBitmap(bmp);
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:115", ex);
        }
    }

    /**
     * Index of the first slot whose type is Player, or -1 if there is none.
     */
    public int indexPlayer() {
        return indexPlayer(TypePlayer.Player);
    }

    /**
     * Returns the lowest index with the given type, or -1. player must already be allocated,
     * because this method has no catch and a null array throws to the caller.
     */
    public int indexPlayer(TypePlayer type) {
        int index = -1;
        for (int i = 0; i < player.length; i++) {
            if (player[i] != null) {
                if (player[i].type == type) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * True when any enemy stands on the cell. A Player or None slot on the same cell does not
     * count, so enemies removed by clearEnemy are ignored.
     */
    public boolean checkDeathPlayer(int row, int col) {
        boolean isDeath = false;
        for (int i = 0; i < player.length; i++) {
            if (player[i] != null) {
                if (player[i].row == row && player[i].col == col) {
                    if (player[i].type == TypePlayer.Enemy0 || player[i].type == TypePlayer.Enemy1
                            || player[i].type == TypePlayer.Enemy2 || player[i].type == TypePlayer.Enemy3
                            || player[i].type == TypePlayer.Enemy4 || player[i].type == TypePlayer.Enemy5
                            || player[i].type == TypePlayer.Enemy6 || player[i].type == TypePlayer.Enemy7
                            || player[i].type == TypePlayer.Enemy8 || player[i].type == TypePlayer.Enemy9) {
                        isDeath = true;
                        break;
                    }
                }
            }
        }
        return isDeath;
    }

    /**
     * Same test as checkDeathPlayer, but returns the lowest matching slot index, or -1.
     */
    public int indexEnemy(int row, int col) {
        int index = -1;
        for (int i = 0; i < player.length; i++) {
            if (player[i] != null) {
                if (player[i].row == row && player[i].col == col) {
                    if (player[i].type == TypePlayer.Enemy0 || player[i].type == TypePlayer.Enemy1
                            || player[i].type == TypePlayer.Enemy2 || player[i].type == TypePlayer.Enemy3
                            || player[i].type == TypePlayer.Enemy4 || player[i].type == TypePlayer.Enemy5
                            || player[i].type == TypePlayer.Enemy6 || player[i].type == TypePlayer.Enemy7
                            || player[i].type == TypePlayer.Enemy8 || player[i].type == TypePlayer.Enemy9) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Unlike indexEnemy it does not stop at the first hit: it clears and counts every enemy on the
     * cell. Example: two enemies at (3, 4) give 2, and both then have type None.
     */
    public int clearEnemy(int row, int col) {
        int count = 0;
        for (int i = 0; i < player.length; i++) {
            if (player[i] != null) {
                if (player[i].row == row && player[i].col == col) {
                    if (player[i].type == TypePlayer.Enemy0 || player[i].type == TypePlayer.Enemy1
                            || player[i].type == TypePlayer.Enemy2 || player[i].type == TypePlayer.Enemy3
                            || player[i].type == TypePlayer.Enemy4 || player[i].type == TypePlayer.Enemy5
                            || player[i].type == TypePlayer.Enemy6 || player[i].type == TypePlayer.Enemy7
                            || player[i].type == TypePlayer.Enemy8 || player[i].type == TypePlayer.Enemy9) {
                        count++;
                        player[i].clear();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Sets isDraw on every slot holding an enemy type, wherever it stands, and returns how many.
     */
    public int drawEnemy() {
        int count = 0;
        for (int i = 0; i < player.length; i++) {
            if (player[i] != null) {
                if (player[i].type == TypePlayer.Enemy0 || player[i].type == TypePlayer.Enemy1
                        || player[i].type == TypePlayer.Enemy2 || player[i].type == TypePlayer.Enemy3
                        || player[i].type == TypePlayer.Enemy4 || player[i].type == TypePlayer.Enemy5
                        || player[i].type == TypePlayer.Enemy6 || player[i].type == TypePlayer.Enemy7
                        || player[i].type == TypePlayer.Enemy8 || player[i].type == TypePlayer.Enemy9) {
                    player[i].isDraw = true;
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void destroy() {
        super.destroy();
        ArbGlobalGame.addProcess("Destroy", "ArbAnimationEnemy");
        try {
            for (int i = 0; i < character.length; i++) {
                if (character[i] != null) {
                    character[i].recycle();
                }
            }
            character = null;
            player = null;
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:077", ex);
        }
    }
}
