/*
 * Saves two organisations, four physical persons and three legal persons before each test. Some of
 * them are linked to an organisation through PersonaPerOrganitzacio. The tests drive the DAO's
 * person queries through Filtre parameters such as partNom, nomSencer, IdOrg,
 * idorganitzacionsambpermis_v and organitzacions, plus ordering, direction and paging. They also
 * check that each Count method agrees with its list.
 */
package TorvoVel;

import static org.junit.Assert.assertEquals;

import Filtres.Filtre;

import MSIPANBasicObj.Persona;
import MSIPANBasicObj.PersonaFisica;
import MSIPANBasicObj.PersonaJuridica;

import MSIPANGeneral.Organitzacio;
import MSIPANGeneral.PersonaPerOrganitzacio;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class PersonesTest extends DAOTest
{
	/**
	 * The organisations are kept in fields so that tests can pass the objects themselves in the
	 * "organitzacions" filter.
	 */
	private Organitzacio o1;
	private Organitzacio o2;

	//Físiques: F1 Anna Puig Vila (O1), F2 Pere Serra Roca (O1), F3 Marta Puig Bosch (O2), F4 Joan Aliu Soler.
	//Jurídiques: J1 Fusteria Puig, A1 (O1); J2 Aigües Clares, C3; J3 Castell SL, B2 (O2).
	@Before
	public void desaPersones() throws Exception
	{
		o1 = ambId(new Organitzacio(), "O1");
		dao.save(o1);
		o2 = ambId(new Organitzacio(), "O2");
		dao.save(o2);
		membre("PPO1", persona(new PersonaFisica(), "F1", "Anna", "Puig Vila"), o1);
		membre("PPO2", persona(new PersonaFisica(), "F2", "Pere", "Serra Roca"), o1);
		membre("PPO3", persona(new PersonaFisica(), "F3", "Marta", "Puig Bosch"), o2);
		// F4 and J2 belong to no organisation, so only the unfiltered lists include them.
		persona(new PersonaFisica(), "F4", "Joan", "Aliu Soler");
		membre("PPO4", juridica("J1", "Fusteria Puig", "A1"), o1);
		juridica("J2", "Aigües Clares", "C3");
		membre("PPO5", juridica("J3", "Castell SL", "B2"), o2);
	}

	private Persona persona(Persona persona, String id, String nom, String cognoms) throws Exception
	{
		persona.setIdString(id);
		persona.setNom(nom);
		persona.setCognoms(cognoms);
		dao.save(persona);
		return persona;
	}

	private Persona juridica(String id, String nom, String CIF) throws Exception
	{
		PersonaJuridica juridica = new PersonaJuridica();
		juridica.setCIF(CIF);
		// Legal persons are saved with null cognoms and a CIF.
		return persona(juridica, id, nom, null);
	}

	private void membre(String id, Persona persona, Organitzacio organitzacio) throws Exception
	{
		PersonaPerOrganitzacio membre = ambId(new PersonaPerOrganitzacio(), id);
		membre.setPersona(persona);
		membre.setOrganitzacio(organitzacio);
		dao.save(membre);
	}

	private static Filtre filtre(String parametre, Object valor)
	{
		Filtre filtre = new Filtre();
		filtre.getParametres().put(parametre, valor);
		return filtre;
	}

	@Test
	public void totesOrdenades()
	{
		// Physical persons are ordered by surnames, giving F4, F3, F1, F2.
		assertEquals(Arrays.asList("F4", "F3", "F1", "F2"), ids(dao.getPersonesFisiques()));
		// Legal persons are ordered by name: Aigües, Castell, Fusteria.
		assertEquals(Arrays.asList("J2", "J3", "J1"), ids(dao.getPersonesJuridiques()));
	}

	@Test
	public void fisiquesPerNomOrdenadesIPaginades()
	{
		// partNom matches regardless of case and here hits the Puig surnames of F1 and F3.
		// Ordering by cognom1 puts "Puig Bosch" before "Puig Vila".
		Filtre filtre = filtre("partNom", "PUIG");
		filtre.setOrdenacio("cognom1");
		assertEquals(Arrays.asList("F3", "F1"), ids(dao.getPersonesFisiques(filtre)));
		assertEquals(2, dao.getPersonesFisiquesCount(filtre));
		// nomSencer takes surnames, a comma and the first name, and matches one person.
		assertEquals(Arrays.asList("F1"), ids(dao.getPersonesFisiques(filtre("nomSencer", "Puig Vila,Anna"))));

		filtre = new Filtre();
		filtre.setOrdenacio("nom");
		filtre.setDireccio("DESC");
		filtre.setPrimerRegistre(1);
		filtre.setNumeroResultats(2);
		// Names in descending order give F2, F3, F4, F1. Skipping 1 row and taking 2 leaves F3 and
		// F4.
		assertEquals(Arrays.asList("F3", "F4"), ids(dao.getPersonesFisiques(filtre)));
	}

	@Test
	public void fisiquesPerOrganitzacioComptenComLaLlista()
	{
		// IdOrg takes one id, idorganitzacionsambpermis_v takes a list of ids, and organitzacions
		// takes Organitzacio objects. The last filter is combined with a partNom.
		Filtre perId = filtre("IdOrg", "O1");
		Filtre ambPermis = filtre("idorganitzacionsambpermis_v", Arrays.asList("O1", "O2"));
		Filtre perOrganitzacio = filtre("organitzacions", Collections.singletonList(o2));
		perOrganitzacio.getParametres().put("partNom", "marta");
		assertEquals(Arrays.asList("F1", "F2"), ids(dao.getPersonesFisiques(perId)));
		assertEquals(Arrays.asList("F1", "F2", "F3"), ids(dao.getPersonesFisiques(ambPermis)));
		assertEquals(Arrays.asList("F3"), ids(dao.getPersonesFisiques(perOrganitzacio)));
		for (Filtre filtre : Arrays.asList(perId, ambPermis, perOrganitzacio))
		{
			// For every filter the count must match the size of the list.
			assertEquals(dao.getPersonesFisiques(filtre).size(), dao.getPersonesFisiquesCount(filtre));
		}
	}

	@Test
	public void juridiquesPerNomIOrganitzacio()
	{
		// "C" matches J2 and J3 but not "Fusteria Puig". Ordering by CIF, B2 before C3, gives J3
		// then J2.
		Filtre filtre = filtre("partNom", "C");
		filtre.setOrdenacio("cif");
		assertEquals(Arrays.asList("J3", "J2"), ids(dao.getPersonesJuridiques(filtre)));
		assertEquals(2, dao.getPersonesJuridiquesCount(filtre));
		filtre.setDireccio("desc");
		filtre.setNumeroResultats(1);
		// Reversing the direction and keeping 1 result leaves J2 alone.
		assertEquals(Arrays.asList("J2"), ids(dao.getPersonesJuridiques(filtre)));
		// nomSencer for legal persons matches the whole name in a different case.
		assertEquals(Arrays.asList("J2"), ids(dao.getPersonesJuridiques(filtre("nomSencer", "aigües clares"))));

		Filtre perOrganitzacio = filtre("organitzacions", Arrays.asList(o1, o2));
		perOrganitzacio.getParametres().put("IdOrg", "O1");
		// Combining the organitzacions list with IdOrg narrows the result to the O1 member J1.
		assertEquals(Arrays.asList("J1"), ids(dao.getPersonesJuridiques(perOrganitzacio)));
		assertEquals(1, dao.getPersonesJuridiquesCount(perOrganitzacio));
		// The permitted-ids filter counts J1 and J3, the two legal persons linked to O1 or O2.
		assertEquals(2, dao.getPersonesJuridiquesCount(filtre("idorganitzacionsambpermis_v", Arrays.asList("O1", "O2"))));
	}
}
