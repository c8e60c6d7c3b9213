/*
 * Lookup contract; requireTemplate also receives the JSON being parsed, which get does not.
 */
package templates;

import org.json.JSONObject;

import templating.Template;

/**
 * Gives templates by id: get() gives null for an unknown id, requireTemplate() throws.
 */
public interface TemplateProvider {
    Template get(String templateId);

    Template requireTemplate(String templateId, JSONObject json);
}
