import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Najprostszy obiekt prezentujący obiekty ze świata gry.
 * Zawiera definicje obszaru obiektu i obszaru walki. Definiuje standardową formę obiektu ruchomego.
 * Jest to podstawowa klasa, po której dziedziczą pozostałe widoczne obiekty.<br>
 * Posiada statyczne pole IMAGES decydujące o używaniu grafiki obiektów bądź nie.*/
public class Sprite {
    /** Flaga, czy program ma renderować grafiki, czy zwykłe pełne kształty.*/
    public static boolean IMAGES=true;
    /** Obszar wyznaczający pole walki.*/
    public static Rectangle field = new Rectangle(0,0,700,500);
    /** Obszar obiektu. Wspólny dla wszystkich sprite, wykorzystywany przez detektor kolizji. Zawiera także pozycję X,Y.*/
    Rectangle bounds;
    
    /**Domyślna wielkość obiektu. */
    public Sprite () {
        // With the default size the object sits at 0,0 and is 10 by 10, as Stars uses it.
        bounds= new Rectangle(0,0,10,10);
    }
    
    /** Deklaracja obszaru obiektu.
     * @param x wyznaczenie współrzędnej X.
     * @param y wyznaczenie współrzędnej Y.
     * @param w szerokość
     * @param h wysokość
     */    
    public Sprite (int x, int y, int w, int h) {
        bounds= new Rectangle(x,y,w,h);
    }
    
    /** Rysowanie obiektu*/
    public void paint (Graphics g) {
    }
    
    /** Przemieszczenie obiektu, jeżeli jest wymagane*/
    public void update () {
    }
    
    /** Zderzenie obiektu z podłożem. Domyślnie obiekt ginie.
     * @see #hit
     * @return Czy doszło do trwałego zderzenia
     */
    public boolean crash() {
        // By default hitting the ground removes the object, and returning true marks the collision
        // as final.
        die();
        return true;
    }
    
    /**Domyślna reakcja przedmiotu na uderzenie.
     * @return Czy doszło do trwałego zderzenia
     * @see #crash
     * @see Player
     * @see PowerUp
     * @see Plasma
     */
    public boolean hit(Sprite s) {
        // By default a hit changes nothing and the other object is not removed.
        return false;
    }
    
     /**Usuwa obiekt z listy obiektów gry.*/
     public void die() {
        // Removing an object from the shared list also hides it from drawing and collisions.
        MoonBattle.envi.sprites.remove(this);
    }
}
