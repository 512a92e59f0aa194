package app.task.attrs;

public abstract class AttrIds {

    public static final int[] attrsShape = {16843173, 16843551, 2130903085};

    public static final int[] attrsPadding = {
            2130903252,
            2130903253,
            2130903254,
            2130903255,
            2130903256,
            2130903257,
            2130903258};

    public static final int[] attrsLayout = {
            16844082, 16844083,
            16844095, 16844143, 16844144,
            2130903250, 2130903259, 2130903260,
            2130903261, 2130903549};

    public static final int[] attrsTheme = {
            16843165, 16843166,
            16843169, 16843170,
            16843171, 16843172,
            16843265, 16843275,
            16844048, 16844049,
            16844050, 16844051};

    public static final int[] attrsIcon = new int[]{16843173, 16844052};
}
