package MSIPANGeneral;

import Filtres.Filtre;

/**
 * Filtre de les consultes genèriques de taules SIPAN.
 */
public class FiltreSIPAN extends Filtre
{
}
