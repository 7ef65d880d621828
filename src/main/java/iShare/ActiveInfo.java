/*
 * Carries a score, grade, title and bonus as a JCE struct. Each field has a fixed numeric tag, so
 * writeTo and readFrom agree on the wire layout. Fields are public and also reachable through
 * getters and setters. Both display methods render the four fields in tag order.
 */
package iShare;

public final class ActiveInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     * Default instance with zero numbers and an empty, non-null title.
     */
    public ActiveInfo()
    {
        score = 0;
        grade = 0;
        title = "";
        bonus = 0;
    }

    public ActiveInfo(int score,int grade,String title,int bonus)
    {
        this.score = score;
        this.grade = grade;
        this.title = title;
        this.bonus = bonus;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public int getGrade()
    {
        return grade;
    }

    public void setGrade(int grade)
    {
        this.grade = grade;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getBonus()
    {
        return bonus;
    }

    public void setBonus(int bonus)
    {
        this.bonus = bonus;
    }

    /**
     * Casts without a type check, so an argument of another class throws ClassCastException; null
     * returns false, and all four fields must match.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        ActiveInfo t = (ActiveInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.score, t.score))
                && (com.qq.taf.jce.JceUtil.equals(this.grade, t.grade))
                && (com.qq.taf.jce.JceUtil.equals(this.title, t.title))
                && (com.qq.taf.jce.JceUtil.equals(this.bonus, t.bonus));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone; if cloning is refused, it returns null instead of
     * throwing.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    /**
     * Tags 0 to 3 here must match those in readFrom, or a round trip puts values in the wrong
     * fields.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(score, 0);
        _os.write(grade, 1);
        _os.write(title, 2);
        _os.write(bonus, 3);
    }

    /**
     * All four tags are marked required. For the numeric reads, the current field value is passed
     * as the default.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        score = _is.read(score, 0, true);
        grade = _is.read(grade, 1, true);
        title = _is.readString(2, true);
        bonus = _is.read(bonus, 3, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(score, "score");
        _ds.display(grade, "grade");
        _ds.display(title, "title");
        _ds.display(bonus, "bonus");
    }

    /**
     * The separator flag is true for every field but bonus, so no delimiter trails the last value.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(score, true);
        _ds.displaySimple(grade, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(bonus, false);
    }

    public String className()
    {
        return "iShare.ActiveInfo";
    }

    public String fullClassName()
    {
        return "iShare.ActiveInfo";
    }

    public int score;

    public int grade;

    public String title;

    public int bonus;
}
