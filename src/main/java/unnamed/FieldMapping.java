package unnamed;

/**
 * How one hit field is sent: under which key, changed by which transform, and left out when it
 * equals the default value.
 */
final class FieldMapping {
    interface Transform {
        String transform(String value);
    }

    private final String name;
    final Transform transform;
    final String defaultValue;

    FieldMapping(String name, Transform transform, String defaultValue) {
        this.name = name;
        this.transform = transform;
        this.defaultValue = defaultValue;
    }

    /**
     * The key sent for the given hit key; for "name*suffix" the suffix is appended to the name.
     */
    String mapKey(String key) {
        int star = key.indexOf('*');
        return star < 0 ? name : name + key.substring(star + 1);
    }
}
