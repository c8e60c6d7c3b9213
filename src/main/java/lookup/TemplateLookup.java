/*
 * Fails fast on a missing template: resolve returns the provider's template, or throws
 * IllegalArgumentException.
 */
package lookup;

import org.json.JSONObject;

import templates.TemplateProvider;
import templating.Template;

/**
 * The template of an id, or an error naming the id and the JSON that wants it.
 */
public final class TemplateLookup {
    private TemplateLookup() {
    }

    /**
     * json only feeds the exception message, which quotes the whole object, so a large object
     * makes a long message.
     */
    public static Template resolve(TemplateProvider provider, String templateId, JSONObject json) {
        Template template = provider.get(templateId);
        if (template == null) {
            throw new IllegalArgumentException("Template '" + templateId + "' is missing for " + json);
        }
        return template;
    }
}
