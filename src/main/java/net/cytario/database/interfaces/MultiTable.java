package net.cytario.database.interfaces;

import java.util.List;

/**
 * Таблица для типов с вложенным типом
 * <p>
 * Дополнительно - наличие метода удаления всех записей, относящихся к определённому типу
 *
 * @param <T> Тип хранимых данных
 */
public interface MultiTable<T> extends Table<T> {

    /**
     * Удалить все элементы, относящиеся к родительскому типу
     *
     * @param selection Условие выборки
     * @return Количество удалённых
     */
    int deleteElements(final String selection);

    /**
     * Получить список элементов по условию
     *
     * @param selection Условие выборки
     * @return Список элементов
     */
    List<T> getElements(final String selection);

    /**
     * Получить количество записей под определённым условием
     *
     * @param selection Условие выборки
     * @return Количество записей
     */
    int getCount(final String selection);

    /**
     * Заменить элементы записи
     *
     * @param selection Выборка записи для замены
     * @param ids       Новый список элементов
     */
    void replaceElements(final String selection, final List<Long> ids);
}
