import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Tło - losowo rozmieszczone gwiazdy przesuwające się poziomo.<br>
 * @see MoonBattle
 */
public class Stars extends Sprite {
    /**Losowe pozycje gwiazd. */
    Point[] stars;
    /** Pozioma prędkość przesuwania gwiazd*/
    int velx=-1;

    /**Ustawienie tła.
     * @param n ilość gwiazd.
     */
    public Stars (int n) {
        stars= new Point[n];
        for (int c=0;c<n;c++) {
            stars[c]=new Point(0,0);
            make(c);
        }
    }
    
    /**Tworzenie gwiazdy. Ustawia gwiazdę w losowym miejscu mapy.
     * @param c wskazanie gwiazdy.
     */
    void make(int c) {
        // Stars are drawn uniformly over the whole field, including its x and y offset.
        stars[c].x=(int)(Math.random() * field.width + field.x);
        stars[c].y=(int)(Math.random() * field.height + field.y);
    }
    
    /** Skakanie gwiazdy na drugą stronę mapy*/
    void restart(int c) {
        // A star moving left comes back at the right edge, and one moving right comes back at the
        // left. A new random y hides the repetition.
        stars[c].x=(velx<0? field.width: 0) + field.x;
        stars[c].y=(int)(Math.random() * field.height + field.y);
    }
    
    /** Przemieszczanie gwiazd*/
    public void update () {
        for (int c=0;c<stars.length;c++) {
            stars[c].x+=velx;
            // Going past either edge restarts the star, so this works for both directions of velx.
            if (stars[c].x<field.x || stars[c].x>field.x+field.width) {
                restart(c);
            }
        }
    }
    
    /** Rysowanie gwiazd*/
    public void paint (Graphics g) {
        g.setColor(Color.white);
        for (int c=0;c<stars.length;c++)
            g.drawLine(stars[c].x, stars[c].y, stars[c].x+3, stars[c].y);
    }
}
