package MSIPANBasicObj;

/**
 * Persona física.
 */
public class PersonaFisica extends Persona
{
}
