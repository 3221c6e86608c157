import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Przedmiot o losowym charakterze.
 * Zebrany przez gracza uzupełnia mu paliwo lub życie.
 * Porusza się ze stałą prędkością i odbija się od ścian bocznych i górnej.
 * Bez grafiki jest identyfikowany przez czerwony krzyż (życie) lub okrąg (paliwo).
 * @see Player
 */
public class PowerUp extends Sprite {
    /** Tryb przedmiotu: paliwo*/
    public static final boolean FUEL=false;
    /** Tryb przedmiotu: naprawa (życie)*/
    public static final boolean REPAIR=true;

    /** Zawiera tryb pracy przedmiotu. */
    public boolean mode=FUEL;
    /** Ilość uzupełniania. Mała wartość jest dominująca. A co jakiś czas przedmiot oferuje dużą wartość. */
    public int amount=(int)(Math.random() * 30) + (Math.random()>0.9 ? 20 : 0);
    /** Prędkość przedmiotu. Bez tarcia. */
    int velx,vely;

    /** Grafika przedmiotu.*/
    Image img=null;
    /** Grafika przedmiotu zdrowia. Wykorzystywana wszędzie, gdzie jest potrzebna*/
    public static Image healthImg=null;
    /** Grafika przedmiotu paliwa. Wykorzystywana wszędzie, gdzie jest potrzebna*/
    public static Image fuelImg=null;

    /** Prosty konstruktor przedmiotu uzupełniającego. Losuje, czym będzie. <br>
     * @param x wyznaczenie współrzędnej X.
     * @param y wyznaczenie współrzędnej Y.
     * @param vx prędkość w poziomie.
     * @param vy prędkość w pionie.
     */
    public PowerUp (int x, int y, int vx, int vy) {
        // PowerUp is always 30 by 30. amount falls in 0 to 29, and about one in ten gets 20 more,
        // up to 49.
        super (x,y,30,30);
        // About 30% of items are repairs and the rest are fuel.
        if (Math.random()>0.7) mode=REPAIR;
        velx=vx; vely=vy;
        // A repair item without healthImg falls through to fuelImg and is then drawn with the fuel
        // picture.
        if (mode==REPAIR && healthImg!=null) img=healthImg;
        else if (fuelImg!=null) img=fuelImg;
    }
    
    /** Wyświetlanie grafiki lub czerwono-niebieskiego symbolu.*/
    public void paint (Graphics g) {
        if (img!=null && IMAGES) g.drawImage(img,bounds.x, bounds.y, bounds.width, bounds.height, MoonBattle.envi);
        else {
            g.setColor(Color.red);
            if (mode==REPAIR) {
                // The cross is two 6-pixel bars centred in the square. For 30 pixels the offset is
                // 12.
                g.fillRect(bounds.x+(bounds.width-6)/2,bounds.y,6,bounds.height);
                g.fillRect(bounds.x,bounds.y+(bounds.height-6)/2,bounds.width,6);
            } else {
                g.fillOval(bounds.x+5,bounds.y+5,bounds.width-10,bounds.height-10);
            }
            g.setColor(Color.blue);
            g.drawRect(bounds.x,bounds.y,bounds.width,bounds.height);
        }
    }
    
    /** Prosto przemieszcza się. Odbija się od ścian*/
    public void update() {
        bounds.x+=velx; bounds.y+=vely;
        // The side bounce only reverses speed without clamping the position, so an item can poke
        // outside the field for one frame.
        if (bounds.x < field.x || bounds.x + bounds.width > field.x+field.width) velx=-velx;
        // Only the top edge bounces. At the bottom the item leaves the field or hits the ground.
        if (bounds.y < field.y) vely=-vely;
    }
    
    /**Uderzenie! Zniknięcie przedmiotu.
     * @param s uderzenie
     * @return zawsze true
     * @see Player*/ 
    public boolean hit(Sprite s) {
        // Being hit always makes a PowerUp disappear, even when the other object is a projectile.
        die();
        return true;
    }
}
