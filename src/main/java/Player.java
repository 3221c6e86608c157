import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Płynnie ruchome latające statki kosmiczne.
 * Obiekt reprezentuje statek kosmiczny, który przemieszcza się po przestrzeni kosmicznej.
 * Lot sterowany jest klawiaturą - do klawiszy każdego gracza
 * przypisane są odpowiednie przyspieszenia, strzały i wybór broni.
 * Każdy gracz ma własne klawisze, więc jest tutaj odpowiedni podział dla gracza pierwszego, drugiego i trzeciego.<br>
 * Poza ruchem klawiaturowym obsługuje zderzenia i związane z nimi obrażenia.
 * Zderzenie z podłożem przy opadaniu zabiera życie i odbija statek w górę.
 * Wylecenie poniżej pola walki - gracz ginie.
 * W grze istnieją działka plazmowe (Plasma) o dużej sile, zużywające paliwo,
 * oraz lasery (Laser) o niskiej sile, których wystrzał nie zużywa paliwa<br>
 * Gracz zużywa paliwo, używając napędu i strzelając plazmą. Zebranie przedmiotu (PowerUp) uzupełnia życie lub paliwo.
 * Obiekt odpowiada za wyświetlenie swojego statku, rysowanego z elementów kształtów okręgowych oraz czworokątnych.
 * @see Plasma
 * @see Laser
 * @see PowerUp
 * @see Sprite
 */
public class Player extends Sprite implements KeyListener {
/**Kierunki strzału gracza.*/       
    public static final int NONE=0, LEFT=1, RIGHT=2;
    /** Obrazek statku gracza 1*/
    static Image img1= null;
    /** Obrazek statku gracza 2*/
    static Image img2= null;
    /** Obrazek statku gracza 3*/
    static Image img3= null;
    /**Siła grawitacji. Dodawana w każdym kroku do pionowej prędkości gracza*/
    static double gravity=0.1;

    /** Numer gracza.*/
    int player;
    /** Pozycja X/Y oraz prędkości X/Y.*/
    double x=0,y=0,velx=0,vely=-10;
    /** Przyspieszenia pełnią rolę wektora. Trafiają do położenia poprzez prędkości*/
    double accelx=0,accely=0; 
    /** Siła bocznego przyspieszenia */
    double side=0.75;
    /**Siła napędu głównego*/
    double thrust=0.7;
    /**Typ wystrzeliwanego pocisku. Zmieniany przez gracza*/
    boolean plasma=false;
    /** Ilość dostępnego paliwa. Napęd i pociski plazmowe zmniejszają ją */
    double fuel=100;
    /**Ilość życia*/
    int health=100;
    /** Obraz statku gracza.*/
    Image img=null;
    /**Kierunek, w którym gracz strzela (NONE - brak strzału)*/
    int fire=NONE;
    /** Opóźnienie oddania strzału, aby nie wysłać tysiąca pocisków naraz*/
    int firerate=0;
    /** Okres odporności na plazmę, aby nie zmniejszyć ilości życia gracza za dużo.*/
    int plasmahit=0;
    
    /**Tworzenie nowego gracza. <br>
     * Ustawia go na sensownej pozycji na ekranie w zależności od ID.
     * <br>Ustala obrazek statku.
     * @param p gracz.
     * */
    public Player (int p) {
        // Spawn positions split the field into quarters with each ship centred in its own quarter.
        // With a field width of 700, player 1 starts at x=87, player 2 at 262 and player 3 at 437.
        super((p-1) * field.width/4 + field.width/8,
                field.height/3,
                40,40);
        // The double x and y hold the true position so fractional velocities accumulate, while
        // bounds only keeps the rounded int copy used for drawing and collisions.
        x=bounds.x;
        y=bounds.y;
        player=p;
        // Each player registers its own listener, so one key event reaches every ship and each one
        // filters on its player number.
        MoonBattle.envi.addKeyListener(this);
        updateStats();
        if (player==1 && img1!=null) img=img1;
        else if (player==2 && img2!=null) img=img2;
        else if (player==3 && img3!=null) img=img3;
    }
    
    /** Wyświetlanie statku gracza.*/
    public void paint (Graphics g) {
        if (player==1) g.setColor(Color.blue);
        else if (player==2) g.setColor(Color.green);
        else g.setColor(Color.red);

        if (img!=null && IMAGES) g.drawImage(img,bounds.x, bounds.y, bounds.width, bounds.height, MoonBattle.envi);
        else {
            g.fillArc(bounds.x+5,bounds.y, bounds.width-10, bounds.height*4/3, 0, 180);
            g.fillRect(bounds.x,bounds.y+bounds.height/3*2, bounds.width, bounds.height/3);
        }
        
        // ogień
        g.setColor(Color.red);
        if (accely!=0 && fuel>0) g.fillRect(bounds.x+10,bounds.y+bounds.height, 20, 5);
        if (accelx>0) g.fillRect(bounds.x-5,bounds.y+bounds.height/3*2, 5, bounds.height/3);
        else if (accelx<0) g.fillRect(bounds.x+bounds.width,bounds.y+bounds.height/3*2, 5, bounds.height/3);
    }
    
    /**Aktualizuje ruch gracza. <br>
     * Zmniejsza ilość paliwa, jeżeli działa napęd.*/
    public void update () {
        // Sideways acceleration is dropped once the speed passes 5 in the same direction, which
        // caps steering speed, but thrusting the other way still works.
        if ((velx>5 && accelx>0) || (velx<-5 && accelx<0)) accelx=0;
        velx+=accelx;
        vely+=gravity;
        // Thrust only acts while fuel is above zero. Each frame of thrust costs 0.1 fuel, so a
        // full tank of 100 gives about 1000 frames of thrust.
        if (accely!=0 && fuel>0) {
            fuel-=0.1;
            vely+=accely;
            updateStats();
        }
        // Positions are updated after velocities, so this frame's acceleration already moves the
        // ship this frame.
        x+=velx; y+=vely;
        bounds.x=(int)x; bounds.y=(int)y;
        // Leaving one side fully wraps the ship to the opposite edge. Only x is corrected, so
        // bounds.x is copied again below.
        if (bounds.x+bounds.width < field.x) x=field.x+field.width;
        else if (bounds.x > field.x + field.width) x=field.x-bounds.width;
        bounds.x=(int)x;
        // The top edge acts as a ceiling: the ship is clamped one pixel inside it and its vertical
        // speed is zeroed.
        if (bounds.y < field.y) {y=field.y+1; bounds.y=(int)y; vely=0;}
        else if (bounds.y > field.y + field.height) {
            System.out.println("Player "+player+" too low: "+health);
            // Falling below the field kills the player at once, whatever its health.
            die();
        }
        // plasmahit keeps counting down every frame and is never reset to zero, so plasma immunity
        // ends once it drops below zero.
        plasmahit--;
        // The post-decrement compares the old value, so with firerate 4 a held fire key shoots
        // roughly every fifth frame.
        if (firerate--<=0) {
            if (fire==LEFT) fireLeft();
            else if (fire==RIGHT) fireRight();
        }
    }
    
    /**Konsekwencje trafienia przez pocisk, statek wroga lub PowerUp.<br>
     * Odpowiednie pociski mogą nas uszkodzić.
     * @param s obiekt, który trafił gracza.
     * @return Zwraca, czy sam ten obiekt ma zostać usunięty z listy
     * @see #die()
     * */
    public boolean hit(Sprite s) {
        // The return value tells the caller whether to remove the other sprite. A laser stays in
        // the list, while plasma is removed only when it actually caused damage.
        boolean safe=false;
        if (s instanceof Laser) {
            health-=Laser.power;
            MoonApplet.playSound("hit");
        } else if (s instanceof Plasma && plasmahit < 0) {
            // After a plasma hit the ship ignores plasma for 100 frames, so one slow projectile
            // can't drain health on every overlapping frame.
            health-=((Plasma)s).power; safe=true; plasmahit=100;MoonApplet.playSound("hit");
        } else if (s instanceof Player) ;
        else if (s instanceof PowerUp) {
            PowerUp p=(PowerUp)s;
            if (p.mode==PowerUp.FUEL) fuel+=p.amount;
            else health+=p.amount;
            MoonApplet.playSound("powerup");
        }
        // Health and fuel are capped at 100 after any hit, so a large PowerUp never overfills
        // them.
        if (health>100) health=100;
        if (fuel>100) fuel=100;
        // On death true is returned so the caller also removes the object that caused the hit.
        if (health <= 0) {
            MoonApplet.playSound("explode");
            die();
            return true;
        }
        updateStats();
        return safe;
    }
    
    /**
     * Obsługa zderzenia z terenem. Przy opadaniu zabiera część zdrowia, ale pozwala wystartować ponownie.
     * W razie zerowego zdrowia gracz ginie.
     * @see #hit(Sprite)
     * @return zwraca, czy dane zderzenie jest zderzeniem śmiertelnym
     */
    public boolean crash () {
        // Only a falling ship loses 25 health. Touching the ground while rising costs nothing, yet
        // it still bounces.
        if (vely>0) health-=25;
        // The fixed upward speed pushes the ship away from the ground so it doesn't crash again on
        // the next frame.
        vely=-5;
        updateStats();
        MoonApplet.playSound("crash");
        if (health <= 0) {
            MoonApplet.playSound("explode");
            die();
            return true;
        }
        return false;
    }
    
    /** Śmierć gracza.*/
    public void die() {
        // The key listener is removed first, so a dead ship no longer reacts to keys.
        MoonBattle.envi.removeKeyListener(this);
        // Negative values mark a dead player in the displayed statistics.
        health=-1;fuel=-1; updateStats();
        super.die();
    }
    
    /** Strzela w lewo laserem lub plazmą. */
    public void fireLeft() {
        // Setting the delay even when plasma fails for lack of fuel keeps firing attempts spaced
        // out.
        firerate=4;
        if (plasma) {
            // Plasma needs more than 20 fuel. With exactly 20 or less nothing is fired and no fuel
            // is taken.
            if (fuel>20) {
                fuel-=20; updateStats();
                // Left shots start at the ship's left edge with negative speed. Plasma leaves at
                // 15 pixels and a laser at 19 pixels below the ship's top.
                MoonBattle.envi.sprites.add(new Plasma(bounds.x, bounds.y+15, -8));
                MoonApplet.playSound("plasma");
            }
        } else {
            MoonBattle.envi.sprites.add(new Laser(bounds.x, bounds.y+19, -15));
            MoonApplet.playSound("laser");
        }
    }
    
    /** Strzela w prawo laserem lub plazmą. */
    public void fireRight() {
        firerate=4;
        if (plasma) {
            if (fuel>20) {
                fuel-=20; updateStats();
                // Right shots start at the right edge of the ship, so the shooter's own bounds
                // don't overlap the new projectile.
                MoonBattle.envi.sprites.add(new Plasma(bounds.x+bounds.width, bounds.y+15, 8));
                MoonApplet.playSound("plasma");
            }
        } else {
            MoonBattle.envi.sprites.add(new Laser(bounds.x+bounds.width, bounds.y+19, 15));
            MoonApplet.playSound("laser");
        }
    }
    
    /**Przekazuje nowe statystyki gracza do wyświetlenia.*/
    public void updateStats() {
        // Any player number other than 1 to 3 updates no statistics.
        if (player==1) {
            // Fuel is truncated for display, so 0.9 fuel shows as 0 while thrust still works.
            MoonBattle.fuel1=(int)fuel;
            MoonBattle.health1=health;
        } else if (player==2) {
            MoonBattle.fuel2=(int)fuel;
            MoonBattle.health2=health;
        } else if (player==3) {
            MoonBattle.fuel3=(int)fuel;
            MoonBattle.health3=health;
        }
    }
    
    /**Naciśnięcie klawisza! Aktywuje akcję.
     * @param ke obsługiwany klawisz */ 
    public void keyPressed(KeyEvent ke) {
        int key = ke.getKeyCode();
        if (player==1) {
            if (key==KeyEvent.VK_A) accelx=-side;
            else if (key==KeyEvent.VK_D) accelx=side;
            else if (key==KeyEvent.VK_S) {if (accely==0) if (fuel>0) MoonApplet.playSound("thrust"); else MoonApplet.playSound("nofuel"); accely=-thrust;}
            else if (key==KeyEvent.VK_Q) fire=LEFT;
            else if (key==KeyEvent.VK_E) fire=RIGHT;
            else if (key==KeyEvent.VK_W) plasma=true;
        } else if (player==2) {
            if (key==KeyEvent.VK_NUMPAD4) accelx=-side;
            else if (key==KeyEvent.VK_NUMPAD6) accelx=side;
            else if (key==KeyEvent.VK_NUMPAD5) {if (accely==0) if (fuel>0) MoonApplet.playSound("thrust"); else MoonApplet.playSound("nofuel"); accely=-thrust;}
            else if (key==KeyEvent.VK_NUMPAD7) fire=LEFT;
            else if (key==KeyEvent.VK_NUMPAD9) fire=RIGHT;
            else if (key==KeyEvent.VK_NUMPAD8) plasma=true;
        } else if (player==3) {
            if (key==KeyEvent.VK_J) accelx=-side;
            else if (key==KeyEvent.VK_L) accelx=side;
            else if (key==KeyEvent.VK_K) {if (accely==0) if (fuel>0) MoonApplet.playSound("thrust"); else MoonApplet.playSound("nofuel"); accely=-thrust;}
            else if (key==KeyEvent.VK_U) fire=LEFT;
            else if (key==KeyEvent.VK_O) fire=RIGHT;
            else if (key==KeyEvent.VK_I) plasma=true;
        }
    }
    
    /**Puszczenie klawisza! Dezaktywuje wykonywaną akcję*/
    public void keyReleased(KeyEvent ke) {
        int key = ke.getKeyCode();
        if (player==1) {
            // Releasing a direction key only clears acceleration in that same direction, so
            // holding the opposite key keeps working.
            if (key==KeyEvent.VK_A) {if (accelx<0) accelx=0;}
            else if (key==KeyEvent.VK_D) {if (accelx>0) accelx=0;}
            else if (key==KeyEvent.VK_S) accely=0;
            else if (key==KeyEvent.VK_Q) fire=NONE;
            else if (key==KeyEvent.VK_E) fire=NONE;
            else if (key==KeyEvent.VK_W) plasma=false;
        } else if (player==2) {
            if (key==KeyEvent.VK_NUMPAD4) {if (accelx<0) accelx=0;}
            else if (key==KeyEvent.VK_NUMPAD6) {if (accelx>0) accelx=0;}
            else if (key==KeyEvent.VK_NUMPAD5) accely=0;
            else if (key==KeyEvent.VK_NUMPAD7) fire=NONE;
            else if (key==KeyEvent.VK_NUMPAD9) fire=NONE;
            else if (key==KeyEvent.VK_NUMPAD8) plasma=false;
        } else if (player==3) {
            if (key==KeyEvent.VK_J) {if (accelx<0) accelx=0;}
            else if (key==KeyEvent.VK_L) {if (accelx>0) accelx=0;}
            else if (key==KeyEvent.VK_K) accely=0;
            else if (key==KeyEvent.VK_U) fire=NONE;
            else if (key==KeyEvent.VK_O) fire=NONE;
            else if (key==KeyEvent.VK_I) plasma=false;
        }
    }
    
    /**Obowiązkowe, choć nie używane. */
    public void keyTyped(KeyEvent ke) {
    }
}
